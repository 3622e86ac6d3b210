/*
 * Loads an episode's NFO in three steps: it finds the video source by the episode's sourceId,
 * resolves the video URL, then passes both to getNfo. It returns without doing anything if either
 * lookup gives null.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData

internal suspend fun setTvEpisodeData1(view: VideoDetailView, tvData: TvData) {
    val videoSource = AppDatabase.getInstance(view).getVideoSourceDao().findSourceByName(tvData.sourceId) ?: return
    val videoUrl = view.getVideoUrl(tvData.path, videoSource) ?: return
    view.getNfo(videoUrl, videoSource, tvData)
}
