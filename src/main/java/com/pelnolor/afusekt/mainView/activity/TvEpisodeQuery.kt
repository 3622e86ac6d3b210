/*
 * Fetches a single TvData row by path through findTvByPath, or null.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData

internal fun findTvEpisode(database: AppDatabase, searchKey: String): TvData? =
    database.getTvDataDao().findTvByPath(searchKey)
