/*
 * Resolves an episode's stream URL from the media server using the player's session details, its
 * playlistIndex as the media source index and an empty mediaSourceId. A null result means no URL
 * was found.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

suspend fun loadNowPlayUrl(item: EmbyTvEpBeanItem, vlc: PlayViewVlc): String? {
    return MediaServiceRequestTool.playUrl(
        sourceType = vlc.sourceType,
        videoId = item.Id,
        domain = vlc.serverDomain,
        userId = vlc.userId,
        token = vlc.accessToken,
        mediaSourceId = "",
        mediaSourceIndex = vlc.playlistIndex,
        bean = null
    )
}
