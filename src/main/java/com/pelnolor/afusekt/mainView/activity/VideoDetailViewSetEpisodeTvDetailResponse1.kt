/*
 * Fetches a TV show's details and returns the whole response body as a string, with the URL built
 * by Api.tmdbTvDetailUrl.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

internal suspend fun fetchTvDetailResponse(tvId: String): String {
    return OkHttpUtilForVideoDetail.getInstance()
        .executeGet(Api.tmdbTvDetailUrl(tvId)).body!!.string()
}
