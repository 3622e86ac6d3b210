/*
 * Posts json with the source's token to the AList get-url endpoint for path. It returns the raw
 * response text, which the caller has to parse.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

class VideoPlayUrlForAListAlist(
    private val path: String,
    private val json: String,
    private val videoSource: VideoSource,
) {

    suspend fun run(): String {
        val response = OkHttpUtilForVideoDetail.getInstance()
            .executePost(Api.aListGetUrl(path), json, videoSource.token)
        return response.body.string()
    }
}
