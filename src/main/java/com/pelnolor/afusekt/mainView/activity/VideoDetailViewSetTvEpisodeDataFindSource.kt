/*
 * Looks up the VideoSource whose name matches the episode's sourceId through the video source DAO,
 * and returns its nullable result unchanged.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource

internal suspend fun findVideoSource(view: VideoDetailView, tvData: TvData): VideoSource? {
    return AppDatabase.getInstance(view.applicationContext)
        .getVideoSourceDao()
        .findSourceByName(tvData.sourceId)
}
