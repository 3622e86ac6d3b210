/*
 * Asks the media service for a download URL for one item and hands it a DownloadUrlCallback, which
 * starts the download when the URL arrives; ItemActionHandler launches this on an IO coroutine.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

/** 请求下载链接并启动下载 */
suspend fun embyDownloadAction(
    item: EmbyMovieItem,
    view: AllVideoView,
    source: VideoSource,
    folderId: String
) {
    val tmpSourceType = source.sourceType
    val id = item.Id
    val token = source.token

    MediaServiceRequestTool.playDownloadUrl(
        tmpSourceType, id, source.path,
        folderId, token, "", null,
        callback = DownloadUrlCallback(item, view, source)
    )
}
