/*
 * Requests the children listing built from requestUrl through Microsoft Graph with the access
 * token. It returns the whole body as a string, or null when the response has no body.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil

/**
 * OneDriveRequest:
 *
 * 请求 OneDrive 文件列表
 */
class OneDriveRequest(private val requestUrl: String, private val accessToken: String) {
    suspend fun run(): String? = OkHttpUtil.getInstance().let { http ->
        http.getMicrosoftGraph(
            Api.driveChildrenUrl(requestUrl),
            accessToken
        ).body?.string()
    }
}
