/*
 * Each instance handles clicks for one fixed action code: 0 to 3 check a tab in the view's
 * binding, 4 toggles playback, and any other code plays the next track.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View

import com.pelnolor.afusekt.R

class MusicViewClickListener(private val view: MediaServiceMusicView, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> view.binding.music.isChecked = true
            1 -> view.binding.history.isChecked = true
            2 -> view.binding.album.isChecked = true
            3 -> view.binding.artist.isChecked = true
            // The icon shows the state after the tap: the play icon while paused.
            4 -> if (view.mediaController.isPlaying()) {
                view.binding.play.setImageResource(R.drawable.media_play)
                view.mediaController.pause()
            } else {
                view.binding.play.setImageResource(R.drawable.media_on)
                view.mediaController.play()
            }
            else -> view.playNext()
        }
    }
}
