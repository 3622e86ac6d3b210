/*
 * Fetches the series item on the IO dispatcher, parses it with Gson and stores its IMDb id in
 * imdbId, or an empty string when the id is absent. Failures are only logged and leave imdbId
 * unchanged.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlayViewMpv.loadImdbId() {
    try {
        val response = withContext(Dispatchers.IO) {
            OkHttpUtilForVideoDetail.executeGetWithToken(
                Api.itemUrl(serverDomain, userId,  seriesId, accessToken, sourceType),
                sourceType,
                accessToken).body.string()
        }
        val gson = GsonBuilder().create()
        val bean = gson.fromJson(response, EmbyVideoDetail::class.java)
        imdbId = bean.ProviderIds.Imdb ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
