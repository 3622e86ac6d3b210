/*
 * Sets mpv.danmuContent from DandanTool using tvData's episode number and series name with kind
 * "tvseries"; a null tvData throws.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

class PlayViewMpvInitVideoConfig4(private val mpv: PlayViewMpv) {
    suspend operator fun invoke() {
        mpv.danmuContent = DandanTool.getDanmuContentDefault(
            mpv.tvData!!.tvEpisode, mpv.tvData!!.tvName, "tvseries"
        )
    }
}
