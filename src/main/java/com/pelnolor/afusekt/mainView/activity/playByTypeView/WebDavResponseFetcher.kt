/*
 * Requests a WebDAV listing of baseUrl with the given credentials through OkHttpUtil and returns a
 * null result unchanged.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.OkHttpUtil
import okhttp3.ResponseBody
import retrofit2.Response

internal fun fetchWebDavResponse(
    baseUrl: String,
    userName: String,
    password: String
): Response<ResponseBody>? = OkHttpUtil.getInstance().listWebDav(baseUrl, userName, password)
