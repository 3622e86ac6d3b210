/*
 * Posts jsonBody to the AList endpoint that Api.aListGetUrl builds from serverUrl, sending the
 * source's token, and returns the whole reply body as a string.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

// 向 AList 服务发起带 JSON 负载的 POST 请求。
class AListRequest(
    private val serverUrl: String,
    private val jsonBody: String,
    private val source: VideoSource
) {
    // 发送请求并返回原始响应正文。
    suspend operator fun invoke(): String {
        val aListGetUrl = Api.aListGetUrl(serverUrl)
        return OkHttpUtilForVideoDetail.executePost(
            aListGetUrl,
            jsonBody,
            source.token
        ).body.string()
    }
}
