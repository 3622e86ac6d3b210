/*
 * Loads one episode and shows it. It fetches the JSON on the IO dispatcher, parses it with Gson,
 * and wraps the media sources with a fresh UUID in a playback info object. Everything is then
 * applied on the main thread. If the response has no media sources, nothing is applied.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设置剧集详情页面
 * 功能：根据剧集信息获取完整的视频详情和播放信息，并更新UI
 * @param epBeanItem 剧集的基本信息
 * @param mediaVideoDetail 媒体详情页面对象
 */
suspend fun setEpViewData(epBeanItem: EmbyTvEpBeanItem, mediaVideoDetail: MediaVideoDetail){
    // Any failure, whether network, parsing or UI, is caught and printed here, so no exception
    // reaches the caller.
    try {
        // 第一步：在IO线程获取剧集的详细信息
        val result = withContext(Dispatchers.IO){
            fetchEpDetail(epBeanItem, mediaVideoDetail)
        }
        // 使用Gson解析返回的JSON数据
        val gson = GsonBuilder().create()
        val embyVideoDetail = gson.fromJson(result,EmbyVideoDetail::class.java)
        // 获取媒体源信息
        val mediaSourceInfoList = embyVideoDetail.MediaSources
        if (mediaSourceInfoList != null) {
            // 生成UUID
            val deviceId = SystemTool.generateUuid()
            // 创建播放信息对象
            val embyPlayBackInfoBean = EmbyPlayBackInfoBean (mediaSourceInfoList,deviceId)
            // 切换到主线程更新UI
            withContext(Dispatchers.Main){
               applyEpViewData(mediaVideoDetail, embyPlayBackInfoBean,embyVideoDetail,epBeanItem)
            }
        }
    }
    catch (e:Exception){
        e.printStackTrace()
    }
}
