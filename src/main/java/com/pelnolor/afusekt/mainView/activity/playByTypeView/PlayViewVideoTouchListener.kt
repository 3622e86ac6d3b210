/*
 * Handles touches on the video surface. When the finger lifts, it ends speed-boost, scroll and
 * seek gestures, then passes every event to the gesture detector.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.MotionEvent
import android.view.View

internal class PlayViewVideoTouchListener(private val vlc: PlayViewVlc) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Without a libVlc instance the event is left unconsumed and the detector is skipped.
        if (vlc.libVlc == null) {
            return false
        } else {
            // Finger lifted: end running gestures and apply a pending seek
            if (event.action == 1) {
                // Visibility 8 is View.GONE, which hides the progress box and episode list.
                vlc.binding.control.progressBox.visibility = 8
                vlc.binding.control.episodeList.visibility = 8
                vlc.isHorizontalScrolling = false
                vlc.isVerticalScrolling = false
                if (vlc.isSpeedBoosted) {
                    vlc.isSpeedBoosted = false
                    vlc.binding.control.speedFastTip.visibility = 8
                    vlc.mediaPlayer?.rate = vlc.playbackSpeed
                }
                if (vlc.isSeekingByGesture) {
                    // A zero progress skips the seek, so a gesture that left the bar at its start
                    // applies no position.
                    if (vlc.binding.control.seekBar.progress > 0) {
                        val progress =
                            vlc.binding.control.seekBar.progress.toFloat() / vlc.binding.control.seekBar.max
                        vlc.mediaPlayer?.position = progress
                    }
                    vlc.isSeekingByGesture = false
                }
            }
            val detector = vlc.gestureDetector
            return detector!!.onTouchEvent(event)
        }
    }
}
