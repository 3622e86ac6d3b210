/*
 * Gets a playable URL for the given episode on the IO dispatcher, then fetches its intro start and
 * end values and launches a play intent from the player activity, using the server, user and token
 * stored on the player. If no URL comes back, nothing else happens.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.Intent
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun nextEpisodeLoad(item: EmbyTvEpBeanItem,mpv: PlayViewMpv) {
    val nowPlayUrl: String? = withContext(Dispatchers.IO) {
        MediaServiceRequestTool.playUrl(
            mpv.sourceType,
            item.Id,
            mpv.serverDomain,
            mpv.userId,
            mpv.accessToken,
            "",
            mpv.playlistIndex,
            null
        )
    }
    if (nowPlayUrl != null) {
        // Stored before the intent is built, because createPlayIntent below reads the URL back
        // from mpv.mediaUrl.
        mpv.mediaUrl = nowPlayUrl
        //播放下一集
        val introStartEndList: List<Any> = withContext(Dispatchers.IO) {
            MediaServiceRequestTool.getIntroStartTimeLong(
                item.Id,
                mpv.serverDomain,
                mpv.userId,
                mpv.accessToken,
                mpv.sourceType, "s", null)
        }
        // The resume position comes from the episode's own saved PlaybackPositionTicks.
        val intent: Intent = MediaServiceRequestTool.createPlayIntent(
            mpv.serverDomain,
            mpv.userId,
            mpv.accessToken,
            mpv.seriesId,
            mpv.seasonId,
            item,
            mpv.sourceType,
            mpv.mediaUrl,
            "",
            mpv.applicationContext,
            item.UserData.PlaybackPositionTicks,
            mpv.imdbId,
            "MPV"
        )
        // Index 0 and 1 are read as intro start and end, and each is cast to Long.
        intent.putExtra("IntroStart", introStartEndList[0] as Long)
        intent.putExtra("IntroEnd", introStartEndList[1] as Long)

        mpv.startActivity(intent)
    }

}
