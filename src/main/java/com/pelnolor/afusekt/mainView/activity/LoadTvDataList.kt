/*
 * Loads one season's episode list, picking the query by whether nameOrKey equals value.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData

suspend fun loadTvDataList(
    nameOrKey: String,
    value: String,
    db: AppDatabase,
    key: Int?
): List<TvData> {
    // Both branches throw on a null key.
    return if (nameOrKey==value){
        db.getTvDataDao().tvListBySeason(key!!, value).filterNotNull()
    }else{
        db.getTvDataDao().tvListByTvId(nameOrKey).filter { it.tvSeason == key!! }.sortedBy { it.tvEpisode }
    }

}
