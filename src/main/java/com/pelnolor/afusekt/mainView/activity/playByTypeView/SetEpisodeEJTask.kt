/*
 * Fetches the series item detail for the current source using the token, parses it as
 * EmbyVideoDetail and stores its IMDb id on the play view, using an empty string when the id is
 * absent.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取视频详情并保存其中的 IMDb 编号
 *   for PlayViewExo2.setEpisodeEJ.
 */
internal class SetEpisodeEJTask(
    private val playView: PlayViewExo2,
) {
    suspend fun run() {
        try {
            // The request and the body read run on Dispatchers.IO; parsing and the assignment
            // continue in the caller's context.
            val responseData = withContext(Dispatchers.IO) {
                OkHttpUtilForVideoDetail.getInstance().executeGetWithToken(
                    Api.itemUrl(
                        playView.domain, playView.userId, playView.seriesId,
                        playView.token, playView.sourceType
                    ),
                    playView.sourceType, playView.token
                ).body.string()
            }
            val detail = GsonBuilder().create().fromJson(responseData, EmbyVideoDetail::class.java)
            playView.imdbId = detail.ProviderIds.Imdb ?: ""
        } catch (e: Exception) {
            // Any failure is printed and swallowed, leaving imdbId unchanged.
            e.printStackTrace()
        }
    }
}
