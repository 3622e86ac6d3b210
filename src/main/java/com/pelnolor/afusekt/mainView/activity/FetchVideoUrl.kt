/*
 * Resolves a playable URL for the screen's current item and its selected source. A null result
 * makes showPlayerMenu show an error toast.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

/**
 * 获取视频播放地址
 * 功能：根据播放信息获取视频的实际播放URL
 * @param mediaVideoDetail 媒体详情页面对象
 * @param info 包含播放源信息的对象
 * @return 返回视频的播放URL字符串，获取失败时为null
 */
suspend fun fetchVideoUrl(
    mediaVideoDetail: MediaVideoDetail,
    info: EmbyPlayBackInfoBean
): String?{
    // selectedSourceId is read at call time, so the source currently chosen on screen decides
    // which stream is requested; 0 is passed through as is.
    return MediaServiceRequestTool.playUrl(
        mediaVideoDetail.clientId,
        mediaVideoDetail.videoDetail.Id,
        mediaVideoDetail.domain,
        mediaVideoDetail.userId,
        mediaVideoDetail.token,
        mediaVideoDetail.selectedSourceId,
        0,
        info
    )
}
