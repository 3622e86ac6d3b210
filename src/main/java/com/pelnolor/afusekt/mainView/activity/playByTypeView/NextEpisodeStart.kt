/*
 * Gets a play URL for the given episode on a background thread and, only if one comes back,
 * fetches its intro times and opens a new player screen for it. The URL is stored in playUrl
 * before the intent is built, because the intent reads that field.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayViewExo2.nextEpisodeStart(newEpData: EmbyTvEpBeanItem) {
    val nowPlayUrl = withContext(Dispatchers.IO) {
        MediaServiceRequestTool.playUrl(
            sourceType,
            newEpData.Id,
            domain,
            userId,
            token,
            "",
            mediaSourceIndex,
            null
        )
    }
    // A null URL starts nothing, and the current player stays as it is.
    nowPlayUrl?.let {
        playUrl = it
        val introList = withContext(Dispatchers.IO) {
            MediaServiceRequestTool.getIntroStartTimeLong(
                newEpData.Id,
                domain,
                userId,
                token,
                sourceType,
                "s",
                null
            )
        }
        val nextEpisodeIntent = MediaServiceRequestTool.createPlayIntent(
            domain,
            userId,
            token,
            seriesId,
            seasonId,
            newEpData,
            sourceType,
            playUrl,
            "",
            applicationContext,
            newEpData.UserData.PlaybackPositionTicks,
            imdbId,
            "EXO"
        )
        // introList is read at indexes 0 and 1, so it must hold at least two entries.
        nextEpisodeIntent.putExtra("IntroStart", introList[0])
        nextEpisodeIntent.putExtra("IntroEnd", introList[1])
        startActivity(nextEpisodeIntent)
    }
}
