/*
 * Resolves a download URL for the chosen media source and starts a download of the current video.
 * The request runs on the IO dispatcher, and the callback builds a poster URL and a file name
 * before handing everything to SystemTool.startDownload.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadLauncher(private val detail: MediaVideoDetail, private val mediaSourceId: String, private val playBackInfo: EmbyPlayBackInfoBean) {
    /**
     * All work, including the callback's download start, runs inside withContext(Dispatchers.IO),
     * so run must be called from a coroutine.
     */
    suspend fun run() = withContext(Dispatchers.IO) {
        MediaServiceRequestTool.playDownloadUrl(detail.clientId, mediaSourceId, detail.domain, detail.userId, detail.token, detail.selectedSourceId, playBackInfo) { url, container, name ->
            val posterUrl =
                if (detail.videoDetail.ImageTags.Primary != null) {
                    // A poster URL is built only when the video has a primary image tag; otherwise
                    // posterUrl stays null.
                    Api.posterImageUrl(
                        detail.domain,
                        detail.videoDetail.ImageTags.Primary!!,
                        detail.videoDetail.Id,
                        "emby"
                    )
                } else null
            // 设置视频标题
            val extension = NameTools.getFileExtension(url)
            // Keeps only the text before the first "?" of the extension, so an extension of
            // "mp4?a=1" gives "mp4"; the code expects a "?" to be present.
            val addString = extension.substring(0, extension.indexOf("?"))
            // The download file name is the video name joined to the trimmed extension, for
            // example "Movie.mp4".
            SystemTool.startDownload(
                detail.applicationContext,
                "${detail.videoDetail.Name}.${addString}",
                detail.videoDetail.Name,
                detail.clientId,
                url,
                detail.videoDetail.Id,
                detail.sourceId,
                detail.videoType,
                posterUrl,
                ""
            )
        }
    }
}
