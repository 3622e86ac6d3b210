/*
 * Reads from the database the TV show rows whose source id matches the given video source's id.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource

fun loadShows(
    database: AppDatabase,
    videoSource: VideoSource
): List<TvData> {
    return database.getTvDataDao().getBySourceId(videoSource.id)
}
