/*
 * Runs a blocking item search against the configured video source and returns the raw response
 * body as text.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil

internal fun searchEmbyItems(videoSource: VideoSource, videoType: String, videoName: String): String {
    return OkHttpUtil.getWithAuthHeader(
        Api.searchItemsUrl(
            videoSource.path,
            videoSource.id.split("*")[0],
            videoSource.token,
            videoType,
            videoName,
            videoSource.sourceType,
        ),
        videoSource.sourceType,
        videoSource.token,
    ).body!!.string()
}
