package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OkHttpUtil
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun fetchWebDavListing(
    url: String,
    videoSource: VideoSource
): Response<ResponseBody>? {
    // Listing uses the source's own account and password; the raw response, or null when the
    // request failed, is returned unchecked for the caller.
    return OkHttpUtil.getInstance().listWebDav(
        url,
        videoSource.account,
        videoSource.pass,
    )
}
