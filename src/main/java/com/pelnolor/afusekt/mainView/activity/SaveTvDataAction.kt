package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.NameTools

// 保存电视数据，并删除其播放记录。
class SaveTvDataAction(
    private val database: AppDatabase,
    private val data: TvData,
    private val view: VideoDetailView
) {
    // 保存电视数据并删除播放记录。
    suspend operator fun invoke() {
        // The row is written before its play history is removed.
        database.getTvDataDao().updateTv(data)
        // The play history key comes from NameTools.getTvDataName applied to the same data
        // object that was saved.
        view.deletePlayHistory(NameTools.getTvDataName(data))
    }
}
