/*
 * Saves the TvData with updateTv, then looks up play history under the name NameTools derives from
 * that TvData.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.NameTools

internal fun saveAListPlayRecord(
    database: AppDatabase,
    tvData: TvData
) {
    val tvDataDao = database.getTvDataDao()
    tvDataDao.updateTv(tvData)

    val playHistoryDao = database.getPlayHistoryDao()
    val historyData = playHistoryDao.findHistoryByPath(
        NameTools.getTvDataName(tvData)
    )

    // Nothing is inserted when no history row matches that name; a found row is passed back to
    // insertHistory unchanged.
    if (historyData != null) {
        database.getPlayHistoryDao().insertHistory(historyData)
    }
}
