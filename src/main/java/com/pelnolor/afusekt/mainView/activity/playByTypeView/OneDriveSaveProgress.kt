/*
 * Writes the TV record, then finds the play history keyed by the name NameTools builds for it, and
 * inserts that record again if found; otherwise it stops.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.NameTools

// 更新 TV 数据，并处理该剧集对应的播放历史
internal class OneDriveSaveProgress(
    private val database: AppDatabase,
    private val tv: TvData,
) {
    suspend operator fun invoke() {
        database.getTvDataDao().updateTv(tv)
        val history = database.getPlayHistoryDao().findHistoryByPath(NameTools.getTvDataName(tv))
        history?.let { database.getPlayHistoryDao().insertHistory(it) }
    }
}
