/*
 * Sets mpv.danmuContent as a movie lookup with episode 1, using the title currently shown in the
 * player's control bar.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

class PlayViewMpvInitVideoEJConfig2(private val mpv: PlayViewMpv) {
    suspend operator fun invoke() {
        val videoName = mpv.binding.mpvControl.videoName.text.toString()
        mpv.danmuContent = DandanTool.getDanmuContentDefault(1, videoName, "movie")
    }
}
