/*
 * Updates danmaku at most once for each new whole second while danmaku is enabled.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

internal suspend fun PlayViewExo2.progressTick(currentPosition: Int) {
    // Integer division makes 2500 and 2999 both give 2, so only the first of them reaches the
    // update.
    val second = currentPosition / 1000
    if (second != currentIndex && danmakuEnabled) { //每秒的刷新
        currentIndex = second
        DandanTool.updateDanmaku(
            second,
            danmuContent,
            danmakuContext,
            binding.danmakuView,
            applicationContext
        )
    }
}
