/*
 * Starts playback of the screen's movie from a given position. It fetches a stream URL and then
 * the intro range on the IO dispatcher, and then branches on the caller's context into an error
 * toast, an in-app player intent or an external video chooser. It relies on the screen's clientId,
 * domain, userId, token and selectedSourceId.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaVideoDetail.playMovie(
    mposition: Long, backSrc: String?, playBackInfo: EmbyPlayBackInfoBean?, imageId: String
) {
    val embyUrl = withContext(Dispatchers.IO) {
        MediaServiceRequestTool.playUrl(
            clientId,
            videoDetail.Id,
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
        // The full videoDetail is passed along with the item id.
        MediaServiceRequestTool.getIntroStartTimeLong(
            videoDetail.Id,
            domain,
            userId,
            token,
            clientId,
            "s",
            videoDetail
        )
    }
    // A null URL ends with a short toast, though the intro lookup has already run.
    if (embyUrl == null) Toast.makeText(applicationContext, "error", Toast.LENGTH_SHORT).show()
    else {
        if (!SystemTool.useExternalPlayer(applicationContext)) {
            val intent = MediaServiceRequestTool.createPlayIntent(
                domain,
                userId,
                token,
                "",
                "",
                videoDetail,
                clientId,
                embyUrl,
                selectedSourceId,
                applicationContext,
                mposition,
                videoDetail.ProviderIds.Imdb ?: "",
                ""
            )
            // The intro result is read by index, first as start and second as end, so it needs at
            // least two entries.
            intent.putExtra("IntroStart", introStartTime[0])
            intent.putExtra("IntroEnd", introStartTime[1])
            // Without a backdrop tag the intent gets no background URL extra.
            if (backSrc != null)
                intent.putExtra("backgroundUrl", Api.backdropImageUrl(domain, backSrc, imageId))
            startActivity(intent)
        } else SystemTool.openVideoChooser(this, embyUrl, false)
    }
}
