/*
 * Fetches danmaku by movieData's videoName into danmuContent. It throws if movieData is null.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

/**
 * 加载电影弹幕
 */
suspend fun PlayViewExo2.loadMovieDanmaku() {
    danmuContent = DandanTool.getDanmuContentDefault(1, movieData!!.videoName, "movie")
}
