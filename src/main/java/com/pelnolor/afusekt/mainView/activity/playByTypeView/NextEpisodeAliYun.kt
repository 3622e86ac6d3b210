/*
 * Loads the AliYun episode's subtitle first, then has AliYunServiceTool play its path as a tv item
 * in the VLC player with the given source.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.AliYunServiceTool

internal class NextEpisodeAliYun(
    private val vlc: PlayViewVlc,
    private val tv: TvData,
    private val source: VideoSource,
) {
    suspend operator fun invoke() {
        vlc.loadAliyunSubtitle(tv.path, tv.sourceId)
        AliYunServiceTool.playAliYunFile(tv.path, "tv", tv.id, vlc.videoName, vlc, source, "VLC")
    }
}
