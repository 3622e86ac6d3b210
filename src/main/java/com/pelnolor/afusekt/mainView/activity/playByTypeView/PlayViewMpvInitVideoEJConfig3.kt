/*
 * Loads Emby subtitles by passing the view together with its server domain, user id, item id and
 * access token, plus the given Intent, to PlayViewMpv.loadEmbySubtitles.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.Intent

class PlayViewMpvInitVideoEJConfig3(private val playView: PlayViewMpv, private val intent: Intent) {
    suspend operator fun invoke() {
        PlayViewMpv.loadEmbySubtitles(
            playView,
            playView.serverDomain,
            playView.userId,
            playView.itemId,
            playView.accessToken,
            intent
        )
    }
}
