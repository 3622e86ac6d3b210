/*
 * Loads Emby or Jellyfin subtitles by handing the player's domain, userId, itemId and token to
 * getEJSubtitleContent.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.Intent

/**
 * 加载emby、jellyfin字幕
 */
suspend fun PlayViewExo2.loadEJSubtitles(intent: Intent) {
    getEJSubtitleContent(this, domain, userId, itemId, token, intent)
}
