/*
 * Starts playback of a single episode along the same path as the movie flow. The stream URL and
 * then the intro range are fetched on the IO dispatcher, and the result becomes an error toast, an
 * in-app player intent or an external chooser. Ids, resume position and image come from the
 * episode bean rather than from the screen's videoDetail.
 */
package com.pelnolor.afusekt.mainView.activity

import android.util.Log
import android.widget.Toast
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaVideoDetail.playShow(
    bean: EmbyTvEpBeanItem, playBackInfo: EmbyPlayBackInfoBean?
) {
    val embyUrl = withContext(Dispatchers.IO) {
        MediaServiceRequestTool.playUrl(
            clientId,
            bean.Id,
            domain,
            userId,
            token,
            selectedSourceId,
            0,
            playBackInfo
        )
    }
    // Holds the intro start and end times
    val introStartTime = withContext(Dispatchers.IO) {
        // Unlike the movie flow, no detail object is passed here, only the episode id.
        MediaServiceRequestTool.getIntroStartTimeLong(
            bean.Id,
            domain,
            userId,
            token,
            clientId,
            "s",
            null
        )
    }
    Log.d("introStartTimeLong", introStartTime.toString())
    if (embyUrl == null) Toast.makeText(applicationContext, "error", Toast.LENGTH_SHORT).show()
    else {
        if (!SystemTool.useExternalPlayer(applicationContext)) {
            // The player gets the episode's series and season ids and starts at its saved playback
            // ticks, while the IMDb id still comes from the screen's videoDetail.
            val intent = MediaServiceRequestTool.createPlayIntent(
                domain,
                userId,
                token,
                bean.SeriesId,
                bean.SeasonId,
                bean,
                clientId,
                embyUrl,
                selectedSourceId,
                applicationContext,
                bean.UserData.PlaybackPositionTicks,
                videoDetail.ProviderIds.Imdb ?: "",
                ""
            )
            // Like the movie flow, index 0 is the intro start and index 1 the end, so two entries
            // are required.
            intent.putExtra("IntroStart", introStartTime[0])
            intent.putExtra("IntroEnd", introStartTime[1])
            // A background URL is added only when the episode has a primary image tag.
            if (bean.ImageTags.Primary != null)
                intent.putExtra(
                    "backgroundUrl",
                    Api.episodeImageUrl(domain, bean.ImageTags.Primary!!, bean.Id)
                )
            startActivity(intent)
        } else SystemTool.openVideoChooser(this, embyUrl, false)
    }
}
