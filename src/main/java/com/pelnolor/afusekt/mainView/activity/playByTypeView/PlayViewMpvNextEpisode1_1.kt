/*
 * Plays a tv item's file through AliYunServiceTool, passing its path, kind "tv", its id, the
 * view's mediaName and the video source.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.AliYunServiceTool

class PlayViewMpvNextEpisode1_1(
    private val tvData: TvData,
    private val playView: PlayViewMpv,
    private val source: VideoSource
) {
    suspend operator fun invoke() {
        AliYunServiceTool.playAliYunFile(
            tvData.path, "tv", tvData.id,
            playView.mediaName,
            playView,
            source
        )

        // Runs only after the suspending playAliYunFile call returns, so the loading indicator
        // stays visible until then.
        playView.setLoadingVisible(false)
    }
}
