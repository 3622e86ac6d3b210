/*
 * Posts the JSON body with the token to the AList URL built from filePath and returns the whole
 * response body as text.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

internal suspend fun fetchAListFile(filePath: String, json: String, token: String): String {
    val response = OkHttpUtilForVideoDetail.getInstance()
        .executePost(Api.aListGetUrl(filePath), json, token)
    return response.body.string()
}
