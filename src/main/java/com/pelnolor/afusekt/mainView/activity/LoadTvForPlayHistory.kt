package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData

private suspend fun loadTvForPlayHistory(db: AppDatabase, res: PlayHistoryData): TvData? {
    // Uses the history entry's id as the TV record id; null when none matches.
    return db.getTvDataDao().findTvById(res.id)
}
