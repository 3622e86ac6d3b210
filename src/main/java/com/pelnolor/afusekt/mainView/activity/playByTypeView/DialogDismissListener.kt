/*
 * Resumes playback when a dialog closes, with mode picking the player. Modes 0 and 1 restart the
 * VLC player if it is paused, and any other mode sets the Exo2 player to play when ready.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.DialogInterface
import com.pelnolor.afusekt.base.BaseActivity

class DialogDismissListener constructor(private val activity: BaseActivity<*>, private val mode : Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when(mode) {
            0 -> {
                // The mode decides the cast, so the activity passed in must match it or the cast
                // throws.
                val it = activity as PlayViewVlc
                if (!it.mediaPlayer!!.isPlaying) {
                    it.mediaPlayer!!.play()
                }
            }
            1 -> {
                val it = activity as PlayViewVlc
                if (!it.mediaPlayer!!.isPlaying) {
                    it.mediaPlayer!!.play()
                }
            }
            else -> {
                val it = activity as PlayViewExo2
                if (!it.player?.isPlaying!!) {
                    it.player?.playWhenReady = true
                }
            }
        }
    }
}
