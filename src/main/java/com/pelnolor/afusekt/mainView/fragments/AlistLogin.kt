/*
 * Logs in by posting the JSON body to the server's /api/auth/login path and returns the raw
 * response text, blocking the calling thread until it arrives.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.tools.OkHttpUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

fun alistLogin(finalIp: String,body : String): String {
    var url = finalIp
    if (url.endsWith("/")) {
        url = url.substring(0, url.lastIndex)
    }
    url += "/api/auth/login"
    url = url.replace(" ", "")
    val request = Request.Builder()
        .post(body.toRequestBody("application/json".toMediaType()))
        .addHeader("user-agent", "AfuseKt-Attemptd-20241010")
        .url(url)
        .build()
    return OkHttpUtil.client.newCall(request).execute().body.string()
}
