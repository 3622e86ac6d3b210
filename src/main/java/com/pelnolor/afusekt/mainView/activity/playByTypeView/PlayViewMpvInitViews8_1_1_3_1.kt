/*
 * Callback for movie subtitle searches that toggles pause again, then sets the subtitle file when
 * the path is non-empty.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

class PlayViewMpvInitViews8_1_1_3_1(private val playView: PlayViewMpv) : (String) -> Unit {
    override fun invoke(path: String) {
        playView.binding.player.cyclePause()
        if (path.isNotEmpty()) playView.binding.player.setSubFile(path)
    }
}
