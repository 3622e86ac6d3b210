/*
 * Forwards a tapped row to playback by indexing the episodes list with the row position.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.liveData.TvData

// Plays the tapped episode of the episode list.
class EpisodeItemClickListener(
    private val owner: PlayViewVlc,
    private val episodes: ArrayList<TvData>
) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        // position must lie in 0 until episodes.size, because it is used as a direct list index.
        val episode = episodes[position]
        owner.playTvEpisode(episode)
    }
}
