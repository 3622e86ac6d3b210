/*
 * Fetches TV danmaku by series name and tvEpisode into danmuContent. It throws if tvData is null.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

/**
 * 加载电视剧弹幕
 */
suspend fun PlayViewExo2.loadTvDanmaku() {
    danmuContent = DandanTool.getDanmuContentDefault(tvData!!.tvEpisode, tvData!!.tvName, "tvseries")
}
