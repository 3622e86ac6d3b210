/*
 * Inserts the given sources into the local database, using the fragment's context, which must be
 * attached.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource

internal suspend fun VideoLibraryFragment.saveVideoSources(videoSources: ArrayList<VideoSource>) {
    AppDatabase.getDatabase(requireContext())
        .getVideoSourceDao()
        .insertSources(videoSources)
}
