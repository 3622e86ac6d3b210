/*
 * Fetches the series-level item detail, looked up by seriesId, on the IO dispatcher and stores its
 * IMDb provider id in imdbId.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayViewVlc.loadImdbId() {
    try {
        val result = withContext(Dispatchers.IO) {
            OkHttpUtilForVideoDetail.executeGetWithToken(
                Api.itemUrl(serverDomain, userId, seriesId, accessToken, sourceType),
                sourceType, accessToken
            ).body.string()
        }
        val itemDetail = GsonBuilder().create().fromJson(result, EmbyVideoDetail::class.java)
        // A null or empty id becomes an empty string; on any exception imdbId keeps its previous
        // value and only a stack trace is printed.
        imdbId = if (!itemDetail.ProviderIds.Imdb.isNullOrEmpty()) {
            itemDetail.ProviderIds.Imdb
        } else {
            ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
