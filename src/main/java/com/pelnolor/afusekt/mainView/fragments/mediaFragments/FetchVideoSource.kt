/*
 * Looks up a stored VideoSource by id via findSourceByName, where null means no row;
 * requireContext throws when the fragment is detached.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource

suspend fun MediaHomeFragment.fetchVideoSource(videoSourceId: String): VideoSource? {
    return AppDatabase.getDatabase(requireContext()).getVideoSourceDao()
        .findSourceByName(videoSourceId)
}
