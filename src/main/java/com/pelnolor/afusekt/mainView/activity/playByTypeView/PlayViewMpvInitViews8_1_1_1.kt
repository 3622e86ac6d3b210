/*
 * Subtitle-search callback for Emby or Jellyfin episodes that toggles pause back, then loads the
 * returned path unless it is empty.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

class PlayViewMpvInitViews8_1_1_1(private val playView: PlayViewMpv) : (String) -> Unit {
    override fun invoke(path: String) {
        playView.binding.player.cyclePause()
        if (path.isNotEmpty())
            playView.binding.player.setSubFile(path)
    }
}
