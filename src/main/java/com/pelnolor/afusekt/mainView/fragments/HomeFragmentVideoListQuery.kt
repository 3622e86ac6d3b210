/*
 * Suspending pass-through to the fragment's embyQuery, so it must be called from a coroutine.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListByDetailAdapter

internal suspend fun runEmbyQuery(
    fragment: HomeFragment,
    videoName: String,
    videoListAdapter: VideoListByDetailAdapter<Any>,
    videoSource: VideoSource,
    videoList: ArrayList<Any>,
    videoType: String,
) {
    // The arguments go through in the same order they were received, with nothing checked or
    // changed.
    fragment.embyQuery(videoName, videoListAdapter, videoSource, videoList, videoType)
}
