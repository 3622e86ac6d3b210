/*
 * Launches an episode in a new activity. The stream URL and intro times are fetched on
 * Dispatchers.IO. A play intent is then built from the player's session, the episode and its saved
 * position, tagged with the intro times and started.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playNextEpisode(item: EmbyTvEpBeanItem, vlc: PlayViewVlc) {
    // The intent later reads vlc.mediaUrl, so the URL must be stored first. A null URL returns
    // before anything on the player changes.
    val url = withContext(Dispatchers.IO) { loadNowPlayUrl(item, vlc) } ?: return
    vlc.mediaUrl = url

    // Intro start and end times, in that order
    val introData = withContext(Dispatchers.IO) {
        loadIntroStartTimeLong(item, vlc)
    }

    item.also { ep ->

        val vlcIntent =
            MediaServiceRequestTool.createPlayIntent(
                vlc.serverDomain,
                vlc.userId,
                vlc.accessToken,
                vlc.seriesId,
                vlc.seasonId,
                ep,
                vlc.sourceType,
                vlc.mediaUrl,
                "",
                vlc.applicationContext,
                ep.UserData.PlaybackPositionTicks,
                vlc.imdbId,
                "VLC"
            )
        // introData must hold at least two entries, or this index throws.
        vlcIntent.putExtra("IntroStart", introData[0])
        vlcIntent.putExtra("IntroEnd", introData[1])

        vlc.startActivity(vlcIntent)
    }
}
