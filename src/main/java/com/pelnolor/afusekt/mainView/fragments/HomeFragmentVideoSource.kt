/*
 * Loads one video source by its id through the video source DAO.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase

/**
 * The result is null when findSourceByName finds nothing, and requireContext throws if the
 * fragment is detached.
 */
internal suspend fun loadVideoSource(fragment: HomeFragment, sourceId: String): com.pelnolor.afusekt.liveData.VideoSource? {
    return AppDatabase.getDatabase(fragment.requireContext()).getVideoSourceDao().findSourceByName(sourceId)
}
