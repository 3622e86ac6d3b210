/*
 * Reads the play-history rows stored under the given source's id and drops null entries, so
 * callers always get a non-null list.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.VideoSource

fun loadPlayHistory(
    database: AppDatabase,
    videoSource: VideoSource
): List<PlayHistoryData> {
    return database.getPlayHistoryDao().historyByName(videoSource.id).filterNotNull()
}
