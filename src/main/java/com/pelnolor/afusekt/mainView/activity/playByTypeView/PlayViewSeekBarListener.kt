/*
 * Keeps the elapsed-time label in step with the seek bar and seeks the player when a drag on the
 * bar ends.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.widget.SeekBar
import com.pelnolor.afusekt.tools.TimeTool

internal class PlayViewSeekBarListener(private val vlc: PlayViewVlc) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        vlc.binding.control.progressNow.text = TimeTool.formatDuration(progress.toLong())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        vlc.isSeekingByGesture = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (vlc.isSeekingByGesture) {
            // Player position is a fraction of the bar: progress 300 of max 1200 seeks to 0.25.
            vlc.mediaPlayer?.position = seekBar.progress.toFloat() / seekBar.max
        }
        vlc.isSeekingByGesture = false
    }
}
