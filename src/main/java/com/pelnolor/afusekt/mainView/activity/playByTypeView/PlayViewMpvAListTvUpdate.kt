package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.NameTools

// Stores the updated item and removes its play history entry, if any
private suspend fun saveAListTv(database: AppDatabase, data: TvData) {
    database.getTvDataDao().updateTv(data)
    // The history row is found by the name built from the updated data, so a changed name may miss
    // the old entry.
    val history = database.getPlayHistoryDao().findHistoryByPath(NameTools.getTvDataName(data))
    if (history != null) {
        database.getPlayHistoryDao().deleteHistory(history)
    }
}
