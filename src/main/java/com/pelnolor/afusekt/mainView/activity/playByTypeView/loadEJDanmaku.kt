/*
 * Fetches danmaku for Emby or Jellyfin items by the displayed video title, passing 1 and "movie",
 * into danmuContent.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

/**
 * 加载emby、jellyfin弹幕
 */
suspend fun PlayViewExo2.loadEJDanmaku() {
    danmuContent = DandanTool.getDanmuContentDefault(
        1,
        binding.exoControl.videoName.text.toString(),
        "movie"
    )
}
