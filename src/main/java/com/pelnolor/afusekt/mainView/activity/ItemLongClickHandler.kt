/*
 * Animates the screen's top app bar when the long-press selection state changes. It scales the bar
 * in, with an argument of 600, when selected is true, and scales it out otherwise.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.interfacePack.OnItemLongClickListener
import com.pelnolor.afusekt.tools.AnimationTools
import com.google.android.material.appbar.MaterialToolbar

class ItemLongClickHandler(
    private val view: AllVideoView,
) : OnItemLongClickListener {
    override fun onItemClick(selected: Boolean) {
        val instance = AnimationTools.getInstance()
        val bar: MaterialToolbar = view.binding.topAppBar

        if (selected) {
            instance.scaleIn(bar, 600)
        } else {
            instance.scaleOut(bar)
        }
    }
}
