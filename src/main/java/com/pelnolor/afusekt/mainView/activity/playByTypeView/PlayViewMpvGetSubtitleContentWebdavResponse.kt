/*
 * Delegates to the shared OkHttpUtil instance and returns a Retrofit response that may be null, so
 * callers check it and its success before reading the body.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.OkHttpUtil
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Requests the WebDAV listing of a directory
 */
internal suspend fun webdavResponse(
    url: String,
    userName: String,
    passWord: String
): Response<ResponseBody>? {
    return OkHttpUtil.getInstance().listWebDav(url, userName, passWord)
}
