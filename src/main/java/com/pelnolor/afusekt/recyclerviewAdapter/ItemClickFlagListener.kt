/*
 * Maps a two-entry list choice onto a shared boolean flag. The first row clears the flag, the
 * second sets it, and any other position leaves it unchanged.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class ItemClickFlagListener(val replaceAllMetadata: Ref.BooleanRef) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> replaceAllMetadata.apply {
                element = false
            }
            1 -> replaceAllMetadata.apply {
                element = true
            }
        }
    }
}
