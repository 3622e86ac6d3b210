/*
 * Writes a whole list of TV records to the database with a single insert call on the TV DAO.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData

private suspend fun VideoDetailView.saveTvList(tvDataList: List<TvData>) {
    AppDatabase.getInstance(this@saveTvList.applicationContext)
        .getTvDataDao()
        .insertTv(tvDataList)  // 将 tvDataList 中的所有数据插入到数据库中
}
