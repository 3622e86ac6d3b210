/*
 * Posts the JSON body to the AList URL built from secretKeyUrl, sending the source's token, and
 * returns the response text, or null when the response has no body.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

internal fun fetchAListPlayUrl(
    secretKeyUrl: String,
    json: String,
    source: VideoSource
): String? {
    val call = OkHttpUtilForVideoDetail.getInstance().executePost(
        Api.aListGetUrl(secretKeyUrl),
        json,
        source.token
    )
        .body

    return call?.string()
}
