/*
 * Keeps the seek bar and elapsed-time label in step with playback, and turns a finished drag into
 * a seek. PlayViewExo2's shared isTrackingTouch flag is set while the user drags.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.widget.SeekBar
import androidx.annotation.OptIn
import androidx.media3.common.BasePlayer
import androidx.media3.common.util.UnstableApi
import com.pelnolor.afusekt.tools.TimeTool

class InitializePlayerSeekBarListener(private val playView: PlayViewExo2) : SeekBar.OnSeekBarChangeListener {
    //进度改变时触发的回调函数
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The label updates on every change, user or not, so it follows the thumb during a drag.
        playView.binding.exoControl.progressNow.text = TimeTool.formatDuration(progress.toLong())
        if (!fromUser && !playView.isTrackingTouch) {
            // Only programmatic updates outside a drag re-post progressTask a second later, so
            // polling pauses while the user drags.
            playView.progressHandler.postDelayed(playView.progressTask, 1000L)
        }
    }

    //开始拖动时触发的回调函数
    @OptIn(UnstableApi::class)
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        playView.isTrackingTouch = true
    }

    //停止拖动时触发的回调函数
    @OptIn(UnstableApi::class)
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (playView.isTrackingTouch) {
            // seek within the current media item
            (playView.player as BasePlayer).seekTo(seekBar.progress.toLong())
        }
        playView.isTrackingTouch = false
    }
}
