/*
 * Fetches the raw JSON of one user's library views, building the URL with Api.userViewsUrl and
 * sending it with the source's type and token.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil

internal suspend fun fetchEmbyFolder(
    domain: String,
    userId: String,
    videoSource: VideoSource,
): String {
    val userViewsUrl =
        Api.userViewsUrl(domain, userId, videoSource.token, videoSource.sourceType, false)
    return OkHttpUtil.getWithAuthHeader(
        userViewsUrl,
        videoSource.sourceType,
        videoSource.token
    )
        .body.string()

}
