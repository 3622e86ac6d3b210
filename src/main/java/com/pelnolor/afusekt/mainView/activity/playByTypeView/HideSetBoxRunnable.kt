package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.View
import android.widget.Toast

class HideSetBoxRunnable(private val vlc: PlayViewVlc, private val mode : Int) :
    Runnable {
    override fun run() {
        // Mode 0 hides the jump prompt and stops auto-play, mode 1 hides all controls and the
        // lock, mode 2 hides the gesture text, and any other mode only shows a toast.
        when(mode) {
            0 -> {
                vlc.viewBinding.control.jump.visibility = View.GONE
                vlc.shouldAutoPlay=false
            }
            1 -> {
                // Focus goes to the bottom box only while it is already hidden, before the views
                // below are hidden.
                if (vlc.viewBinding.control.bottomBox.visibility == View.GONE) {
                    vlc.viewBinding.control.bottomBox.requestFocus()
                }
                vlc.viewBinding.control.topLeftBox.visibility = View.GONE
                vlc.viewBinding.control.nameBox.visibility = View.GONE
                vlc.viewBinding.control.timeTextView.visibility = View.GONE
                vlc.viewBinding.control.speedTextView.visibility = View.GONE
                vlc.viewBinding.control.topRightBox.visibility = View.GONE
                vlc.viewBinding.control.speedBox.visibility = View.GONE
                vlc.viewBinding.control.bottomBox.visibility = View.GONE
                vlc.viewBinding.lock.visibility = View.GONE
            }
            2->{
                vlc.viewBinding.control.gestureTextView.visibility = View.GONE
            }
            else->{
                Toast.makeText(vlc.applicationContext, "获取同路字幕出错", Toast.LENGTH_LONG).show()
            }
        }
    }
}
