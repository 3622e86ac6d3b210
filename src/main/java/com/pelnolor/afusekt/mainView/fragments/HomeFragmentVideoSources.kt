/*
 * Suspending wrapper that loads the list returned by the video source DAO's allSources.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
internal suspend fun loadVideoSources(fragment: HomeFragment): List<com.pelnolor.afusekt.liveData.VideoSource> {
    return AppDatabase.getDatabase(fragment.requireContext()).getVideoSourceDao().allSources()
}
