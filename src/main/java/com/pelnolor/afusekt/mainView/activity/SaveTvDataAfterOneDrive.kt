package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.NameTools

// 保存电视数据，并通过视图刷新标题。
class SaveTvDataAfterOneDrive(
    private val database: AppDatabase,
    private val data: TvData,
    private val view: VideoDetailView
) {
    // 保存电视数据并刷新标题。
    suspend operator fun invoke() {
        // The row is written before the title refresh, matching SaveTvDataAction step for step.
        database.getTvDataDao().updateTv(data)
        view.refreshTitle(NameTools.getTvDataName(data))
    }
}
