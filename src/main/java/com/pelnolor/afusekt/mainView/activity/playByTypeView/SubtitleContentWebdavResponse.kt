/*
 * Sends one WebDAV listing request through the shared OkHttpUtil instance and passes its nullable
 * Retrofit response straight back.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.OkHttpUtil
import okhttp3.ResponseBody
import retrofit2.Response

class SubtitleContentWebdavResponse(
    val baseUrl: String,
    val path: String,
    val credentials: String,
) {
    suspend fun run(): Response<ResponseBody>? {
        return OkHttpUtil.getInstance().listWebDav(baseUrl, path, credentials)
    }
}
