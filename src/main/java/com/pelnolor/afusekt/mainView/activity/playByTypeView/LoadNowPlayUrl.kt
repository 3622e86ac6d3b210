package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

/**
 * Returns null when no stream URL is available; callers stop on null.
 */
suspend fun loadNowPlayUrl(item: EmbyTvEpBeanItem, vlc: PlayViewVlc): String? {
    return MediaServiceRequestTool.playUrl(
        sourceType = vlc.sourceType,
        id = item.id,
        domain = vlc.serverDomain,
        userId = vlc.userId,
        token = vlc.accessToken,
        videoFormat = "",
        selectId = vlc.playlistIndex,
        bit = null
    )
}
