/*
 * Pauses playback on PlayViewMpv's bound player by setting its paused flag.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

internal fun PlayViewMpv.pausePlayer() {
    binding.player.setPaused(true)
}
