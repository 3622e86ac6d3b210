/*
 * Handles a tap on an episode row by giving the host the row's TvData with its show id, season and
 * list position through setTvEpisodeData, then starting playback of that episode's path. Both mode
 * branches pass the same values.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import androidx.lifecycle.lifecycleScope

import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.showPlay
import kotlinx.coroutines.launch

class EpisodeClickListener2(
    private val adapter: EpisodeAdapter,
    private val data: TvData,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val tvId = data.tvID
                val season = data.tvSeason
                adapter.host.setTvEpisodeData(tvId, season, position, data, false)
            }
            else -> {
                val episode = data
                val tvId = episode.tvID
                val season = episode.tvSeason
                adapter.host.setTvEpisodeData(tvId, season, position, episode, false)
            }
        }
        // Runs after setTvEpisodeData, so the host already holds the chosen episode when playback
        // starts; the coroutine ends with the host's lifecycle.
        adapter.host.lifecycleScope.launch { showPlay(adapter.host, data.path, "") }
    }
}
