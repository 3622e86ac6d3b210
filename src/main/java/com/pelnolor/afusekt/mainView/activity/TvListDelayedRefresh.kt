/*
 * After 360 ms, clears isCreated so that later submissions can schedule again, then redraws every
 * episode row on the main thread.
 */
package com.pelnolor.afusekt.mainView.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TvListDelayedRefresh(
    private val view: VideoDetailView,
) {
    suspend fun invoke() {
        delay(360)
        view.isCreated = false
        withContext(Dispatchers.Main) {
            view.episodeAdapter?.notifyDataSetChanged()
        }
    }
}
