/*
 * Finds the stored TV row whose id equals a media summary's id, reading the database on the IO
 * dispatcher.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoFragment.fetchTvData(otherVideo: MediaSummary): TvData? =
    withContext(Dispatchers.IO) {
        withContext(Dispatchers.IO) {
            // requireContext needs the fragment attached, and a null lookup result passes straight
            // to the caller.
            AppDatabase.getDatabase(requireContext()).getTvDataDao()
                .findTvById(otherVideo.id)
        }
    }
