/*
 * Asks the media server for an episode's intro times, passing the player's domain, user id, token
 * and source type. Callers read entries 0 and 1 as start and end.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

suspend fun loadIntroStartTimeLong(item: EmbyTvEpBeanItem, vlc: PlayViewVlc): List<Long> {
    return MediaServiceRequestTool.getIntroStartTimeLong(
        videoId = item.Id,
        domain = vlc.serverDomain,
        userId = vlc.userId,
        token = vlc.accessToken,
        requestMediaType = vlc.sourceType,
        timeType = "s",
        embyVideoDetail = null
    )
}
