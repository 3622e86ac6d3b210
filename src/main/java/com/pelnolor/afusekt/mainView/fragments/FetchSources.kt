/*
 * Loads every stored video source from the app database through its video source DAO.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource

fun VideoLibraryFragment.fetchSources(): MutableList<VideoSource> {
    return AppDatabase.getDatabase(requireContext()).getVideoSourceDao().allSources()
}
