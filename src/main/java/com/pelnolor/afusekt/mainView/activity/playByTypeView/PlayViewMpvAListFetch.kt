/*
 * Posts JSON to the AList URL built from a path, authorized by the source token, and returns the
 * raw response text.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

private suspend fun fetchAListResponseBody(path: String, jsonString: String, source: VideoSource): String {
    return OkHttpUtilForVideoDetail.getInstance()
        .executePost(Api.aListGetUrl(path), jsonString, source.token)
        .body.string()
}
