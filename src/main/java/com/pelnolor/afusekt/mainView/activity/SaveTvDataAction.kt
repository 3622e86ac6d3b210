package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.NameTools

// 保存电视数据，并通过视图刷新标题。
class SaveTvDataAction(
    private val database: AppDatabase,
    private val data: TvData,
    private val view: VideoDetailView
) {
    // 保存电视数据并刷新标题。
    suspend operator fun invoke() {
        // The row is written before the title refresh, so the new title is built from the data
        // just stored.
        database.getTvDataDao().updateTv(data)
        // The title comes from NameTools.getTvDataName applied to the same data object that was
        // saved.
        view.refreshTitle(NameTools.getTvDataName(data))
    }
}
