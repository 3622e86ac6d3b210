package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData

class SyncALiyunTvFile (private val database: AppDatabase, private val tvData: TvData){

    /**
     * The show row is deleted first, then any play history found under the show's derived name.
     */
    suspend operator fun invoke(){
        database.getTvDataDao().deleteTv(tvData)
        val history = database.getPlayHistoryDao().findHistoryByPath(NameTools.getTvDataName(tvData))
        // Without a stored history entry, only the show row is deleted.
        if (history != null) {
            database.getPlayHistoryDao().deleteHistory(history)
        }
    }

}
