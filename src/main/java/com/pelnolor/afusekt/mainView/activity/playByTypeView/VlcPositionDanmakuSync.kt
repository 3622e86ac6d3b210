/*
 * Turns a playback position in milliseconds into whole seconds and refreshes danmaku at most once
 * per distinct second while danmaku is on.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

class VlcPositionDanmakuSync(
    private val positionMs: Int,
    private val activity: PlayViewVlc
) {

    suspend fun run() {
        // Integer division truncates, so 1000 ms and 1999 ms both give 1.
        val seconds = positionMs / 1000
        if (seconds != activity.subtitleIndex && activity.isDanmakuOn) {
            // subtitleIndex holds the last synced second and is left unchanged while danmaku is
            // off.
            activity.subtitleIndex = seconds
            DandanTool.updateDanmaku(
                seconds,
                activity.danmuContent,
                activity.danmakuContext,
                activity.binding.danmakuView,
                activity.applicationContext
            )
        }
    }
}
