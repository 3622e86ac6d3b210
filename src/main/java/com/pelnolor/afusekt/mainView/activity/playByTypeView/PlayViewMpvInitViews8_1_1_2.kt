/*
 * Callback for Emby or Jellyfin items that are not episodes, which toggles pause again and loads a
 * non-empty subtitle path.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

class PlayViewMpvInitViews8_1_1_2(private val playView: PlayViewMpv) : (String) -> Unit {
    override fun invoke(path: String) {
        playView.binding.player.cyclePause()
        if (path.isNotEmpty()) playView.binding.player.setSubFile(path)
    }
}
