/*
 * Maps the checked flag from the long-click callback onto the activity's top app bar. If the flag
 * is true, scaleIn runs with 600. Otherwise, scaleOut hides the bar.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.databinding.ActivityAllVideoViewBinding
import com.pelnolor.afusekt.interfacePack.OnItemLongClickListener
import com.pelnolor.afusekt.tools.AnimationTools

class ToolbarLongClickListener5(private val activity: AllVideoView) : OnItemLongClickListener {
    override fun onItemClick(isChecked: Boolean){
        if (isChecked) {
            AnimationTools.getInstance()
                .scaleIn(activity.binding.topAppBar, 600)
        } else {
            AnimationTools.getInstance()
                .scaleOut(activity.binding.topAppBar)
        }
    }
}
