/*
 * Does the same as saveSourceStatusFirst: hands myBean to updateSource on the app database's video
 * source DAO.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource

fun VideoLibraryFragment.saveSourceStatusSecond(myBean: VideoSource) {
    AppDatabase.getDatabase(requireContext()).getVideoSourceDao().updateSource(myBean)
}
