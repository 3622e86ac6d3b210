/*
 * Turns a popup-menu choice into playback of one episode. It builds a play intent from the detail
 * activity's session fields, the episode's data and the chosen item's title, then adds intro
 * bounds and, when one exists, a background image before starting it.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

class PlayerMenuListener(
    private val activity: MediaVideoDetail,
    private val episode: EmbyTvEpBeanItem,
    private val videoSourceId: String,
    private val introTimes: List<*>,
) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The chosen item's title goes in as the last argument, so a null item throws here.
        val intent = MediaServiceRequestTool.createPlayIntent(
            activity.domain,
            activity.userId,
            activity.token,
            episode.SeriesId,
            episode.SeasonId,
            episode,
            activity.clientId,
            videoSourceId,
            activity.selectedSourceId,
            activity.applicationContext,
            episode.UserData.PlaybackPositionTicks,
            activity.videoDetail.ProviderIds.Imdb ?: "",
            item!!.title.toString()
        )
        // introTimes must hold at least two numeric entries: index 0 is the intro start and index
        // 1 the intro end. A shorter list or a non-number element throws.
        intent.putExtra("IntroStart", (introTimes[0] as Number).toLong())
        intent.putExtra("IntroEnd", (introTimes[1] as Number).toLong())
        // The background URL is added only when the episode has a primary image tag.
        episode.ImageTags.Primary?.let {
            intent.putExtra(
                "backgroundUrl", Api.episodeImageUrl(
                    activity.domain,
                    it, episode.Id
                )
            )
        }
        activity.startActivity(intent)
        return true
    }
}
