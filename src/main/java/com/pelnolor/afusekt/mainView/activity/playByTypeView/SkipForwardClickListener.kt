package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.View
import androidx.media3.common.BasePlayer

/**
 * Hides the jump button, cancels its pending hide task and seeks to an absolute time one second
 * past seekSeconds: 90 gives 91000 ms.
 */
class SkipForwardClickListener(
    private val activity: PlayViewExo2,
    private val seekSeconds: Long
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.binding.exoControl.jump.visibility = View.GONE
        activity.jumpHandler.removeCallbacks(activity.hideJumpTask)
        val seekPositionMs = (seekSeconds+1) * 1_000

        (activity.player as BasePlayer).seekTo(seekPositionMs)
    }
}
