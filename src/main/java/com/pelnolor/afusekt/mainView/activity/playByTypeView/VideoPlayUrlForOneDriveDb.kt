/*
 * Saves tvData through the TV data DAO, then looks up the play history stored under
 * NameTools.getTvDataName(tvData).
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.NameTools

class VideoPlayUrlForOneDriveDb(
    private val database: AppDatabase,
    private val tvData: TvData,
) {
    suspend fun run() {
        database.getTvDataDao().updateTv(tvData)
        val history = database.getPlayHistoryDao().findHistoryByPath(NameTools.getTvDataName(tvData))
        // A null lookup means there is no history, so nothing is written.
        if (history != null) database.getPlayHistoryDao().insertHistory(history)
    }
}
