/*
 * Runs an OpenSubtitleTools search for the current video and picks the ids by source: Emby or
 * Jellyfin use the view's own imdbId and, for episodes, its season and episode indexes, while
 * movie and tv entries read them from movieData or tvData.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.OpenSubtitleTools

class PlayViewMpvInitViews8_1_1(private val playView: PlayViewMpv) {
    suspend operator fun invoke() {
        // Toggles pause before searching; each callback passed to search toggles it again when it
        // is invoked.
        playView.binding.player.cyclePause()
        when {
            // Checked first, so an emby or jellyfin source never reaches the movie or tv branches,
            // even when mediaType matches.
            playView.sourceType == "emby" || playView.sourceType == "jellyfin" -> {
                if (playView.mediaType == "Episode") {
                    OpenSubtitleTools.search(
                        playView.itemId, playView.imdbId,
                        playView.seasonIndex, playView.episodeIndex,
                        playView, playView.alertDialog,
                        PlayViewMpvInitViews8_1_1_1(playView)
                    )

                } else {
                    // Items that are not episodes search without a season or episode.
                    OpenSubtitleTools.search(
                        playView.itemId, playView.imdbId,
                        null, null, playView, playView.alertDialog,
                        PlayViewMpvInitViews8_1_1_2(playView)
                    )
                }

            }

            playView.mediaType == "movie" -> {
                if (playView.movieData != null)
                    OpenSubtitleTools.search(
                        playView.itemId, playView.movieData!!.imdbId,
                        null, null, playView, playView.alertDialog,
                        PlayViewMpvInitViews8_1_1_3_1(playView)
                    )

            }

            playView.mediaType == "tv" -> {
                if (playView.tvData != null)
                    OpenSubtitleTools.search(
                        playView.itemId, playView.tvData!!.imdbId,
                        playView.tvData!!.tvSeason, playView.tvData!!.tvEpisode,
                        playView, playView.alertDialog,
                        PlayViewMpvInitViews8_1_1_4_1(playView)
                    )

            }
        }
    }
}
