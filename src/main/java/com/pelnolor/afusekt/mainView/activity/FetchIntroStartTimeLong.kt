/*
 * Asks the media service for the intro start times of the item the detail screen currently holds,
 * using the screen's server credentials.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.MediaServiceRequestTool

/**
 * 获取视频的开场时间信息
 * 功能：从服务器获取视频的开场时间长度列表
 * @param mediaVideoDetail 媒体详情页面对象
 * @return 返回表示开场时间长度的Long类型列表
 */
suspend fun fetchIntroStartTimeLong(mediaVideoDetail: MediaVideoDetail): List<Long>{
    val videoDetail = mediaVideoDetail.videoDetail
    // The "s" literal is passed through unchanged, and the whole detail object is sent along with
    // its Id.
    return MediaServiceRequestTool.getIntroStartTimeLong(
        videoDetail.Id,
        mediaVideoDetail.domain,
        mediaVideoDetail.userId,
        mediaVideoDetail.token, mediaVideoDetail.clientId,"s",
        videoDetail
    )
}
