/*
 * Marks an episode played or unplayed on the server, choosing the direction from the menu item's
 * current title.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.MenuItem
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

internal class PlayedMarkTask(private val detail: MediaVideoDetail, private val item: EmbyTvEpBeanItem, private val menuItem: MenuItem) {
    suspend fun run() {
        // This is true only when the title equals the "mark as watched" string; any other title
        // sends false.
        val state = menuItem.title == detail.getString(R.string.mark_as_watched)
        MediaServiceRequestTool.embyPlayed(
            detail.domain, detail.userId, item.Id, detail.clientId, detail.token, state
        )
    }
}
