/*
 * Switches playback to the tapped episode by passing the list entry at that position to
 * playNextTvEpisode.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.liveData.TvData
import java.util.ArrayList

/**
 * 剧集列表点击回调：切换到对应集
 *   for PlayViewExo2.setEpisode.
 */
class EpisodeClickListener(
    private val playView: PlayViewExo2,
    private val episodes: ArrayList<TvData>,
) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        // A position outside episodes throws IndexOutOfBoundsException.
        playView.playNextTvEpisode(episodes[position])
    }
}
