/*
 * Hides parts of the VLC player's overlay when run, with mode choosing what. Mode 0 hides the jump
 * button and clears auto play, mode 1 hides the control boxes and lock, mode 2 hides the gesture
 * text, and any other mode shows a long error toast.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.View
import android.widget.Toast

class HideSetBoxRunnable(private val vlc: PlayViewVlc, private val mode : Int) :
    Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                vlc.binding.control.jump.visibility = View.GONE
                vlc.shouldAutoPlay=false
            }
            1 -> {
                // This check runs before the boxes are hidden below, so focus moves to the bottom
                // box only when it was already gone.
                if (vlc.binding.control.bottomBox.visibility == View.GONE) {
                    vlc.binding.control.bottomBox.requestFocus()
                }
                vlc.binding.control.topLeftBox.visibility = View.GONE
                vlc.binding.control.nameBox.visibility = View.GONE
                vlc.binding.control.timeTextView.visibility = View.GONE
                vlc.binding.control.speedTextView.visibility = View.GONE
                vlc.binding.control.topRightBox.visibility = View.GONE
                vlc.binding.control.speedBox.visibility = View.GONE
                vlc.binding.control.bottomBox.visibility = View.GONE
                vlc.binding.lock.visibility = View.GONE
            }
            2->{
                vlc.binding.control.gestureTextView.visibility = View.GONE
            }
            else->{
                Toast.makeText(vlc.applicationContext, "获取同路字幕出错", Toast.LENGTH_LONG).show()
            }
        }
    }
}
