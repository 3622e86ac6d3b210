/*
 * Hides the dialog and hands the episode list to the adapter on the main thread, passing a
 * VideoDetailRunnable as the submit callback.
 */
package com.pelnolor.afusekt.mainView.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoDetailView.setEpisode(tvModel: TvModel) {
    withContext(Dispatchers.Main) {
        alertDialog?.dismiss()
        episodeAdapter?.submitList(tvModel.episodeModelList, VideoDetailRunnable(this@setEpisode, 2))
    }
}
