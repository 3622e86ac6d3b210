/*
 * Reloads the show whose id is videoId on the IO dispatcher, then refreshes the episodes for the
 * season in lastPosition and the current episodePosition; nothing happens when no row matches.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun VideoDetailView.updateNowSeason() {
    val show: TvData? = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(applicationContext).getTvDataDao()
            .findTvById(videoId)
    }
    show?.let { updateTv ->
        getTvList(
            updateTv, lastPosition,
            episodePosition, null
        )
    }
}
