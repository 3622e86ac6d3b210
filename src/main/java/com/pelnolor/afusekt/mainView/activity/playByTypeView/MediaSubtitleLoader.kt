/*
 * Pauses playback, then starts an OpenSubtitleTools.search whose identifiers and path handler
 * depend on the source type and media type.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.OpenSubtitleTools

class MediaSubtitleLoader(
    private val activity: PlayViewVlc
) {
    suspend fun load() {
        activity.mediaPlayer?.pause()
        when {
            // The "emby" and "jellyfin" sources are checked before mediaType, so their items never
            // reach the "movie" or "tv" branches. They pass season and episode indices only when
            // mediaType is "Episode".
            activity.sourceType == "emby" || activity.sourceType == "jellyfin" ->
                if (activity.mediaType == "Episode") {
                    OpenSubtitleTools.search(
                        activity.itemId, activity.imdbId,
                        activity.seasonIndex, activity.episodeIndex, activity, activity.alertDialog,
                        SlavePathHandler1(activity)
                    )
                } else {
                    OpenSubtitleTools.search(
                        activity.itemId, activity.imdbId,
                        null, null, activity, activity.alertDialog,
                        SlavePathHandler2(activity)
                    )
                }
            // The movie and tv branches take imdbId from movie or tvData rather than
            // activity.imdbId, and do nothing when that object is null. Any other combination also
            // searches nothing, yet playback stays paused.
            activity.mediaType == "movie" -> activity.movie?.let {
                OpenSubtitleTools.search(
                    activity.itemId, it.imdbId,
                    null, null, activity, activity.alertDialog,
                    SlavePathHandler3(activity)
                )
            }
            activity.mediaType == "tv" -> activity.tvData?.let {
                OpenSubtitleTools.search(
                    activity.itemId, it.imdbId,
                    it.tvSeason, it.tvEpisode, activity, activity.alertDialog,
                    SlavePathHandler4(activity)
                )
            }
        }
    }
}
