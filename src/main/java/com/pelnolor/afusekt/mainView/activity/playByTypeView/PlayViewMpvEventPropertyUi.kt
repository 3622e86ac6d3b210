package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

internal suspend fun PlayViewMpv.eventPropertyUi(position: Long) {
    val nextIndex = position.toInt()
    // Reload danmaku only when the index changed and danmaku is enabled
    if (nextIndex != lastTrackIndex && danmakuEnabled) {
        // Record the index before reloading, so repeated events with the same position skip the
        // reload.
        lastTrackIndex = nextIndex
        DandanTool.updateDanmaku(
            nextIndex,
            danmuContent,
            danmakuContext,
            binding.danmakuView,
            applicationContext!!,
        )
    }
}
