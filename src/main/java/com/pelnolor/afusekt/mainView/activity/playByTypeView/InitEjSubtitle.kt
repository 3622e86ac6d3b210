/*
 * Loads Emby subtitles for EJ playback, passing the player's server domain, user id, item id,
 * access token and the launching intent.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.Intent

// 初始化 EJ 模式字幕
internal class InitEjSubtitle(
    private val vlc: PlayViewVlc,
    private val intent: Intent,
) {
    suspend operator fun invoke() {
        PlayViewVlc.loadEmbySubtitles(
            vlc,
            vlc.serverDomain,
            vlc.userId,
            vlc.itemId,
            vlc.accessToken,
            intent,
        )
    }
}
