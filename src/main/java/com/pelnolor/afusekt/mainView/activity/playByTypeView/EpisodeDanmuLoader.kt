/*
 * Loads default danmu for the Emby episode that matches the view's itemId, using its series name
 * and index number, then binds the danmu button's long-press handler to that same pair.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyTvEpBean
import com.pelnolor.afusekt.tools.DandanTool

/**
 * 查询 Emby 剧集的 seriesName + indexNumber，并加载默认弹幕
 *   for PlayViewExo2.setEpisodeEJ.
 */
internal class EpisodeDanmuLoader(
    private val bean: EmbyTvEpBean,
    private val view: PlayViewExo2,
) {
    suspend fun run() {
        // With no matching item, danmuContent and the listener are left untouched.
        val item = bean.Items.firstOrNull { it.Id == view.itemId } ?: return
        val seriesName  = item.SeriesName
        val videoNumber = item.IndexNumber
        view.danmuContent = DandanTool.getDanmuContentDefault(videoNumber, seriesName, "tvseries")
        // 长按弹幕按钮的回调
        view.binding.exoControl.dan.setOnLongClickListener(
            PlayViewLongClickListener(view, seriesName, videoNumber, 0)
        )
    }
}
