/*
 * Lists the season entries of a show on the IO dispatcher. The query is keyed by the show's tvID,
 * or by its fileName when no tvID is set.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查找当前tv节目的分季
 */
suspend fun tvSeasonList(
    dataObj: TvData,
    videoDetailView: VideoDetailView
): List<TvData> =
    withContext(Dispatchers.IO) {
        // An empty tvID switches the grouping key to fileName. This is the same key rule
        // TvTabSelectedListener uses for its history lookup.
        if (dataObj.tvID.isEmpty()) {
            AppDatabase.getDatabase(videoDetailView.applicationContext).getTvDataDao()
                .findSeasonsByFileName(dataObj.fileName)
        } else {
            AppDatabase.getDatabase(videoDetailView.applicationContext).getTvDataDao()
                .findSeasonsByTvId(dataObj.tvID)
        }
    }
