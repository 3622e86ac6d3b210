/*
 * Applies one season's loaded episode list to the detail screen and picks the episode to show. The
 * list goes to the adapter, and one delayed refresh is scheduled. The position comes from
 * selectedId when no index was given, with 0 as the fallback. The chosen episode is then shown,
 * missing details are fetched in a coroutine, and SystemTool.getFolderNewData gets that episode's
 * source and path with the whole list.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.launch

class TvListUpdater(
    private val view: VideoDetailView,
    private val selectedIndex: Int,
    private val selectedId: Int?,
    private val currentTv: TvData,
    private val season: Int,
) {
    suspend fun invoke(episodeList: List<TvData>) {
        // Stops here when the screen has moved to another item since this list was requested (the
        // same id check as TvTabSelectedListener), so a stale list is never shown.
        if (currentTv.id != view.videoId) {
            return
        }

        view.episodeAdapter?.submitList(episodeList.toList()) {
            // Refresh the list once after a short delay, unless a refresh is already pending
            if (!view.isCreated) {
                view.isCreated = true
                view.lifecycleScope.launch {
                    TvListDelayedRefresh(view).invoke()
                }
            }
        }
        // The position is searched by id only when no index was given. If several episodes share
        // the id, the last match wins. A null id or no match leaves the position unchanged.
        if (selectedIndex == -1) {
            for (i in episodeList.indices) {
                val episode = episodeList[i]
                if (selectedId != null && episode.id == selectedId) {
                    view.episodePosition = i
                }
            }
        }
        // A position still at -1 becomes 0, which selects the first episode.
        if (view.episodePosition == -1) {
            view.episodePosition = 0
        }
        // An empty list, or a stale position past the end (such as 5 with 3 episodes), skips
        // showing the episode and every later step.
        if (episodeList.size > view.episodePosition) {
            val episode = episodeList[view.episodePosition]
            view.setTvEpisodeData(currentTv.tvID, season, view.episodePosition, episode, true)
            // A single empty field on any one episode, such as one blank overview, is enough to
            // fetch details for the whole list.
            val needsDetails = episodeList.any { it.tvEpisodeName.isEmpty() } ||
                episodeList.any { it.tvEpisodePosterPath.isEmpty() } ||
                episodeList.any { it.imdbId.isEmpty() } ||
                episodeList.any { it.overview.isEmpty() } ||
                episodeList.any { it.certification.isEmpty() }
            if (needsDetails && currentTv.tvID.isNotEmpty()) {
                view.lifecycleScope.launch {
                    view.setEpisode(currentTv.tvID, season, view.episodePosition, episodeList)
                }
            }
            SystemTool.getFolderNewData(
                view,
                episodeList[view.episodePosition].sourceType,
                episodeList[view.episodePosition].sourceId,
                episodeList[view.episodePosition].path,
                episodeList.toMutableList<Any>()
            )
        }
    }
}
