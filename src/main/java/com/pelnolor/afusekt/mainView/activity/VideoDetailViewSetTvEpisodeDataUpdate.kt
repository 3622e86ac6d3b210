/*
 * Copies an episode's collection value onto every row that tvListByFileName returns for its
 * fileName. It then writes the whole changed list back with a single updateTv call.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData

internal suspend fun updateSameTvRows(view: VideoDetailView, tvData: TvData) {
    val list = AppDatabase.getInstance(view.applicationContext).getTvDataDao().tvListByFileName(tvData.fileName)
    list.forEach {
        it.collection = tvData.collection
    }
    AppDatabase.getInstance(view.applicationContext).getTvDataDao().updateTv(list)
}
