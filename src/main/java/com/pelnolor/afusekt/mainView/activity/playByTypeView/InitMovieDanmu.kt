/*
 * Stores danmaku for movie playback, queried by the movie's video name as episode 1; throws if
 * movie is null.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

// 初始化 Movie 模式弹幕
internal class InitMovieDanmu(private val vlc: PlayViewVlc) {
    suspend operator fun invoke() {
        vlc.danmuContent = DandanTool.getDanmuContentDefault(1, vlc.movie!!.videoName, "movie")
    }
}
