/*
 * Forwards an episode list click to the player, which plays the TvData at the clicked position; a
 * position outside tvDataList throws.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.liveData.TvData

class PlayViewMpvEpisodeClickListener(
    private val mpv: PlayViewMpv,
    private val tvDataList: ArrayList<TvData>
) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        val tvData = tvDataList[position]
        mpv.playTvEpisode(tvData)
    }
}
