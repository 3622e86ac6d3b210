/*
 * Serializes the map to JSON with Gson, posts it with the token to the source query URL and
 * returns the response body as text.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser

fun videoSourceSync(map: MutableMap<String, String>,token: String): String {
    val okHttpUtil  = OkHttpUtilForUser.getInstance()!!
    val response = okHttpUtil.postJsonWithToken(Api.sourceQueryUrl, com.google.gson.Gson().toJson(map),token)
    return response.body.string()
}
