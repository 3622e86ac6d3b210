/*
 * Fetches one season's details and returns the whole response body as a string, with the URL built
 * by Api.tmdbSeasonUrl.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

internal suspend fun fetchSeasonResponse(seasonId: String, seasonNumber: Int): String {
    return OkHttpUtilForVideoDetail.getInstance()
        .executeGet(Api.tmdbSeasonUrl(seasonNumber, seasonId)).body!!.string()
}
