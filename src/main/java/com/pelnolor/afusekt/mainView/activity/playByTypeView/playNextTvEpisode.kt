/*
 * Sets the loading state, plays the episode's path through AliYunServiceTool with "tv" and "VLC",
 * and passes the current videoName. The loading state clears after the call returns.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.AliYunServiceTool

suspend fun PlayViewExo2.playNextTvEpisode(tvData: TvData, videoSource: VideoSource) {
    setLoading(true)
    AliYunServiceTool.playAliYunFile(tvData.path, "tv", tvData.id ,videoName, this, videoSource, "VLC")
    setLoading(false)
}
