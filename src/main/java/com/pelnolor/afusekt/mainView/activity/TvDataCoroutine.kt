/*
 * Loads the TvData row whose id equals the activity's videoId, running the query on the IO
 * dispatcher. It returns null when the DAO finds no row.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查找当前播放的tv节目的Data
 */
suspend fun loadTvData(
    videoDetailView :VideoDetailView
): TvData? =
    withContext(Dispatchers.IO) {
        AppDatabase.getDatabase(videoDetailView.applicationContext).getTvDataDao()
            .findTvById(videoDetailView.videoId)
    }
