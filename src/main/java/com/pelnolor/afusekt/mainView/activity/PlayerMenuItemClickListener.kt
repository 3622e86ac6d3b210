/*
 * Handles a choice from a player popup menu by building a play intent from the detail screen's
 * current server, user, video and selected source, then starting that intent. The chosen item's
 * title is the final argument, and intro bounds plus an optional backdrop URL are added as extras.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

    class PlayerMenuItemClickListener(
    private val activity: MediaVideoDetail,
    private val itemId: String,
    private val introRange: List<Long>,
    private val backdropUrl: String?,
    private val backdropTag: String
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The resume point comes from the video's saved PlaybackPositionTicks, a missing Imdb id
        // becomes an empty string, and a null item throws at item!!.
        val intent = MediaServiceRequestTool.createPlayIntent(
            activity.domain,
            activity.userId,
            activity.token,
            "",
            "",
            activity.videoDetail,
            activity.clientId,
            itemId,
            activity.selectedSourceId,
            activity.applicationContext,
            activity.videoDetail.UserData.PlaybackPositionTicks,
            activity.videoDetail.ProviderIds.Imdb ?: "",
            item!!.title.toString()
        )
        // introRange needs at least two entries, index 0 for IntroStart and index 1 for IntroEnd,
        // or this throws IndexOutOfBoundsException.
        intent.putExtra("IntroStart", introRange[0])
        intent.putExtra("IntroEnd", introRange[1])
        // No backgroundUrl extra is added when backdropUrl is null.
        backdropUrl?.let {
            intent.putExtra(
                "backgroundUrl",
                Api.backdropImageUrl(activity.domain, it, backdropTag)
            )
        }
        activity.startActivity(intent)
        return true
    }

}
