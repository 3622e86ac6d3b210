/*
 * Hides the jump button, cancels its pending hide task and seeks the VLC player. For example,
 * position 29 with divisor 600000 gives (30 * 1000) / 600000 = 0.05.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.View

class JumpClickListener(private val vlc: PlayViewVlc, private val position: Long, private val divisor: Float) :
    View.OnClickListener {
    override fun onClick(view: View) {
        vlc.binding.control.jump.visibility = View.GONE
        vlc.hideJumpHandler.removeCallbacks(vlc.hideJumpTask)
        // setPosition expects a fraction of the total media length
        vlc.mediaPlayer!!.setPosition((position + 1) * 1000f / divisor)
    }
}
