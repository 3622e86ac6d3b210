/*
 * Performs a blocking GET for one episode's item record and returns the raw body for the caller to
 * parse, which is why setEpViewData calls it inside Dispatchers.IO.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

/**
 * 获取剧集详情
 * 功能：向服务器请求剧集的详细信息
 * @param epBeanItem 剧集的基本信息
 * @param mediaVideoDetail 媒体详情页面对象
 * @return 返回服务器响应的JSON字符串
 */
fun fetchEpDetail(epBeanItem: EmbyTvEpBeanItem, mediaVideoDetail: MediaVideoDetail): String {
    // Errors from the request or from body.string() are not caught here; they propagate to
    // setEpViewData's catch.
    val okHttpUtil = OkHttpUtilForVideoDetail.getInstance()
    // 构建请求URL，包含服务器地址、用户ID、视频ID、令牌和客户端ID
    val url = Api.itemUrl(mediaVideoDetail.domain,mediaVideoDetail.userId,
        epBeanItem.Id,mediaVideoDetail.token,mediaVideoDetail.clientId)
    // 发送带令牌的请求并返回响应内容
    return okHttpUtil.executeGetWithToken(url, mediaVideoDetail.clientId,mediaVideoDetail.token).body.string()
}
