/*
 * Sets mpv.danmuContent for a movie by passing episode 1, movieData's videoName and kind "movie";
 * a null movieData throws.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

class PlayViewMpvInitVideoConfig8(private val mpv: PlayViewMpv) {
    suspend operator fun invoke() {
        mpv.danmuContent = DandanTool.getDanmuContentDefault(
            1, mpv.movieData!!.videoName, "movie"
        )
    }
}
