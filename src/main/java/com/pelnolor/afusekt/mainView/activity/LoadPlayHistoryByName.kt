/*
 * Fetches play-history rows for a name from the play-history DAO and drops any null entries.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.PlayHistoryData

private suspend fun loadPlayHistoryByName(db: AppDatabase,value: String): List<PlayHistoryData> {
    return db.getPlayHistoryDao().historyByName(value).filterNotNull()
}
