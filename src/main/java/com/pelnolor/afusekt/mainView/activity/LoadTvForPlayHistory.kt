package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData

private suspend fun loadTvForPlayHistory(db: AppDatabase, res: PlayHistoryData): TvData? {
    // The history entry's id is the episode's history key (its source file); null when none matches.
    return db.getTvDataDao().findByHistoryKey(res.id)
}
