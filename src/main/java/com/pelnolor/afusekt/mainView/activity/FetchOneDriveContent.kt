/*
 * Sends a Microsoft Graph request for the URL with the token and returns the response body as
 * text, or null when there is no body.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.OkHttpUtil

suspend fun fetchOneDriveContent(url: String, authToken: String): String? {
    // 请求OneDrive内容并返回响应体文本
    return OkHttpUtil.getInstance().getMicrosoftGraph(url,authToken).body?.string()
}
