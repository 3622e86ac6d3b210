/*
 * Suspending callable that passes the item's file_id to the DAO's findTvByName and returns its
 * match or null.
 */
package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.liveData.TvData

class GetAllVideoDataShow(private val database: AppDatabase, private val item:AliYunDriveListItem) {
    suspend operator fun invoke(): TvData? {
        return database.getTvDataDao().findTvByName(item.file_id)
    }

}
