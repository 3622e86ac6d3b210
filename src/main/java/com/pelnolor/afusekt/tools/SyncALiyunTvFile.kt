package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData

class SyncALiyunTvFile (private val database: AppDatabase, private val tvData: TvData){

    /**
     * The show row is updated first, then any play history found under the show's derived name is
     * written back.
     */
    suspend operator fun invoke(){
        database.getTvDataDao().updateTv(tvData)
        val history = database.getPlayHistoryDao().findHistoryByPath(NameTools.getTvDataName(tvData))
        // Without a stored history entry, nothing is inserted.
        if (history != null) {
            database.getPlayHistoryDao().insertHistory(history)
        }
    }

}
