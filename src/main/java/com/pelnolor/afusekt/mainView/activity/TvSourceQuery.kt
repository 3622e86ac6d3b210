/*
 * Resolves a TvData's sourceId to its VideoSource through the DAO, opening the database with the
 * application context.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource

internal fun VideoDetailView.findTvSource(tvData: TvData): VideoSource? =
    AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(tvData.sourceId)
