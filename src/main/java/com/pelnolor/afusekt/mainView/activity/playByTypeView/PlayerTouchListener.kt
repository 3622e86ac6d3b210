/*
 * Passes every touch on the player surface to the activity's gesture detector, and cleans up
 * gesture state first when the finger lifts. Action 0 works on PlayViewExo2 and any other action
 * on PlayViewMpv. On lift, both branches hide the progress box and episode list and clear the
 * gesture flags. They also end a speed boost by restoring the stored playbackSpeed and commit a
 * pending gesture seek from the seek bar's progress. The detector's result is what the listener
 * returns.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.MotionEvent
import android.view.View
import androidx.media3.common.BasePlayer
import com.pelnolor.afusekt.base.BaseActivity

class PlayerTouchListener(private val activity: BaseActivity<*>, private val action:Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {

        // The cast follows the action code, not the activity's real type, so a mismatched pair
        // throws ClassCastException.
        return when (action) {
            0 -> {
            val playView = activity as PlayViewExo2
            // 判断是否抬起手指
            if (event.action == MotionEvent.ACTION_UP) {
                playView.binding.exoControl.progressBox.visibility = View.GONE
                playView.binding.exoControl.episodeList.visibility = View.GONE
                playView.horizontalSeeking = false
                playView.verticalAdjusting = false
                // playbackSpeed holds the chosen rate, so a boost started at 1.25 ends back at
                // 1.25 rather than at 1.
                if (playView.speedBoosting) {
                    playView.speedBoosting = false
                    // 隐藏 UI 提示
                    playView.binding.exoControl.speedFastTip.visibility = View.GONE
                    // 恢复播放速度
                    (playView.player as BasePlayer).setPlaybackSpeed(playView.playbackSpeed)
                }
                // A progress of 0 counts as no target, so a gesture seek to the very start is not
                // applied. The flag is cleared either way.
                if (playView.gestureSeeking) {
                    // 应用最后的 seek 位置
                    if (playView.binding.exoControl.seekBar.progress>0) {
                    (playView.player as BasePlayer).seekTo(playView.binding.exoControl.seekBar.progress.toLong())}
                    playView.gestureSeeking = false
                }
            }
                    // Cleanup runs before the detector sees ACTION_UP, and gestureDetector must
                    // already be set or the !! throws.
                    playView.gestureDetector!!.onTouchEvent(event)
            }

            else -> {
            val playView = activity as PlayViewMpv
            // 判断是否抬起手指
            if (event.action == MotionEvent.ACTION_UP) {
                playView.binding.mpvControl.progressBox.visibility = View.GONE
                playView.binding.mpvControl.episodeList.visibility = View.GONE
                playView.horizontalSeeking = false
                playView.verticalAdjusting = false

                if (playView.seekingByTouch) {
                    // 应用最后 seek 位置
                    if (playView.binding.mpvControl.seekBar.progress > 0) {
                        // The progress is handed to setTimePos as a double. As in the other
                        // branch, a progress of 0 is skipped.
                        playView.binding.player.setTimePos(playView.binding.mpvControl.seekBar.progress.toDouble())
                    }
                    playView.seekingByTouch = false
                }

                if (playView.speedBoosted) {
                    playView.speedBoosted = false
                    playView.binding.mpvControl.speedFastTip.visibility = View.GONE
                    playView.setPlaybackSpeed(playView.playbackSpeed)
                }
            }
                playView.gestureDetector!!.onTouchEvent(event)
            }

        }
    }
}
