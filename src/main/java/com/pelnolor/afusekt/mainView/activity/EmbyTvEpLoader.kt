/*
 * Runs one authenticated GET for the episode list of a season and returns the raw response body,
 * leaving parsing to the caller.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

class EmbyTvEpLoader(
    private val serverUrl: String,
    private val userId: String,
    private val seriesId: String,
    private val seasonId: String,
    private val episodeId: String,
    private val mediaDetail: MediaVideoDetail
) {
    suspend operator fun invoke(): String {
        // The client id from mediaDetail is sent both inside the URL and as a separate argument.
        return OkHttpUtilForVideoDetail.instance.executeGetWithToken(
            Api.episodesUrl(serverUrl, userId, seriesId, seasonId, episodeId, mediaDetail.clientId),
            mediaDetail.clientId,
            episodeId
        ).body.string()
    }
}
