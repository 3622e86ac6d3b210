/*
 * Calls loadEmbySubtitles for this player, passing null for all five other arguments.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

internal suspend fun PlayViewMpv.resumeEJSubtitleContent() {
    PlayViewMpv.loadEmbySubtitles(this, null, null, null, null, null)
}
