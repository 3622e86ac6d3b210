/*
 * Looks up one stored video source by passing sourceId to findSourceByName; the result may be
 * null.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource

fun VideoLibraryFragment.fetchVideoSource(sourceId: String): VideoSource? {
    return AppDatabase.getDatabase(requireContext()).getVideoSourceDao().findSourceByName(sourceId)
}
