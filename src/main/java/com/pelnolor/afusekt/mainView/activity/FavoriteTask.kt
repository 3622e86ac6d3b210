/*
 * Sends a favorite request for the current video to the media server, passing the inverse of
 * isLocal as the final flag.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.MediaServiceRequestTool

internal class FavoriteTask(private val detail: MediaVideoDetail, private val isLocal: Boolean) {
    suspend fun run() {
        MediaServiceRequestTool.embyFavorite(
            detail.domain,
            detail.userId,
            detail.videoDetail.Id,
            detail.clientId,
            detail.token,
            !isLocal
        )
    }
}
