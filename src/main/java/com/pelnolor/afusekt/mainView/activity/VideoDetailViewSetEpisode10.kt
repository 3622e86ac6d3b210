package com.pelnolor.afusekt.mainView.activity

import android.util.Log
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the list to the database first, then switches to the main thread so the UI only shows
 * rows that are already saved.
 */
internal suspend fun saveEpisodeList(view: VideoDetailView, list: MutableList<TvData>) {
    Log.d("运行", "设置完毕，开始更新数据")
    AppDatabase.getInstance(view.applicationContext).getTvDataDao().updateTv(list)
    withContext(Dispatchers.Main) {
        updateEpisodeUi(view, list)
    }
}

/**
 * Main-thread tail of saveEpisodeList: closes the loading dialog and shows the saved rows in the
 * episode list.
 */
internal fun updateEpisodeUi(view: VideoDetailView, list: List<TvData>) {
    view.alertDialog?.dismiss()
    view.episodeAdapter?.submitList(list)
}
