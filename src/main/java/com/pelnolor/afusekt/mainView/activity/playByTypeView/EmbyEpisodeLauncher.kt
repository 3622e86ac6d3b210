package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays an Emby/Jellyfin episode picked in a player's episode list: resolves its stream on the server that this
 * player was started with, starts playerName on it from the episode's saved position, and closes this player.
 */
internal fun BaseActivity<*>.playEmbyEpisodeWith(item: EmbyTvEpBeanItem, playerName: String) {
    lifecycleScope.launch {
        // A missing extra becomes the text "null" through toString.
        val domain = intent.getStringExtra("domain").toString()
        val userId = intent.getStringExtra("userId").toString()
        val token = intent.getStringExtra("token").toString()
        val sourceType = intent.getStringExtra("sourceType").toString()
        // playUrl blocks, so it runs on IO. A null URL stops here quietly and leaves this player
        // open.
        val url = withContext(Dispatchers.IO) {
            MediaServiceRequestTool.playUrl(sourceType, item.Id, domain, userId, token)
        } ?: return@launch
        startActivity(
            MediaServiceRequestTool.createPlayIntent(
                domain, userId, token, intent.getStringExtra("seriesId"), intent.getStringExtra("seasonId"), item,
                sourceType, url, "", applicationContext, item.UserData.PlaybackPositionTicks,
                intent.getStringExtra("imdb").toString(), playerName
            )
        )
        // finish comes after startActivity, so the new player replaces this one.
        finish()
    }
}
