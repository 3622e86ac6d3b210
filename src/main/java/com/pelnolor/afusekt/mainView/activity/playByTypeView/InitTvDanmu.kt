/*
 * Stores danmaku for TV playback, queried by series name and episode number as tvseries; throws if
 * tvData is null.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

// 初始化 TV 模式弹幕
internal class InitTvDanmu(private val vlc: PlayViewVlc) {
    suspend operator fun invoke() {
        vlc.danmuContent = DandanTool.getDanmuContentDefault(vlc.tvData!!.tvEpisode, vlc.tvData!!.tvName, "tvseries")
    }
}
