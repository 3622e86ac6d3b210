package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.VideoSource

// 查找电影来源并刷新媒体信息。
class MovieSourceResolveAction(
    private val database: AppDatabase,
    private val movieData: MovieData,
    private val view: VideoDetailView
) {
    // 查找来源并解析播放地址，成功后刷新媒体信息。
    suspend operator fun invoke() {
        // Without a matching source for sourceId, the action ends quietly and the view stays
        // unchanged.
        val source: VideoSource = database.getVideoSourceDao().findSourceByName(movieData.sourceId) ?: return
        val videoUrl = view.getVideoUrl(movieData.path, source)
        // A null address from getVideoUrl leaves the media info as it was.
        if (videoUrl != null) {
            view.getNfo(videoUrl, source, movieData)
        }
    }
}
