/*
 * Runs updateSameTvRows on the IO dispatcher, and the caller stays suspended until those database
 * writes finish.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchSameTvUpdate(view: VideoDetailView, tvData: TvData) {
    withContext(Dispatchers.IO) {
        updateSameTvRows(view, tvData)
    }
}
