/*
 * Posts the JSON body with the source's token to the listing URL built from the domain and returns
 * the response text; a missing body throws.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil

internal suspend fun fetchServiceStatusResponse(
    domain: String,
    body: String,
    videoSource: VideoSource
): String {
    return OkHttpUtil.getInstance().postJsonWithToken(
        Api.aListListUrl(domain),
        body,
        videoSource.token
    ).body!!.string()
}
