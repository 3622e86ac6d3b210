/*
 * Pauses playback, searches OpenSubtitleTools for the current item, and resumes playback in the
 * callback. Emby and Jellyfin sources use itemId and imdbId. Other sources take IDs from movieData
 * or tvData.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.BasePlayer
import androidx.media3.common.util.UnstableApi
import com.pelnolor.afusekt.tools.OpenSubtitleTools

/**
 * 加载播放器字幕
 */
@OptIn(UnstableApi::class)
suspend fun PlayViewExo2.loadPlayerSubtitles() {
    (player as BasePlayer).setPlayWhenReady(false)
    // Emby and Jellyfin tag episodes as "Episode", while other sources use lowercase "movie" and
    // "tv".
    if (sourceType == "emby" || sourceType == "jellyfin") {
        if (mediaType == "Episode") {
            // Only episodes pass seasonIndex and episodeIndex. Other Emby or Jellyfin items search
            // with null season and episode.
            OpenSubtitleTools.search(itemId, imdbId, seasonIndex, episodeIndex,this, alertDialog
            ) { subtitlePath ->
                (player as BasePlayer).setPlayWhenReady(true)
                // With an empty path, playback still resumes but no external subtitle is added.
                if (subtitlePath.isNotEmpty()) {
                    addExternalSubtitle(Uri.parse(subtitlePath))
                }
            }
        } else {
            OpenSubtitleTools.search(
                itemId,
                imdbId,
                null,
                null,
                this,
                alertDialog
            ) { subtitlePath ->
                (player as BasePlayer).setPlayWhenReady(true)
                if (subtitlePath.isNotEmpty()) {
                    addExternalSubtitle(Uri.parse(subtitlePath))
                }
            }
        }
    } else {
        // If neither branch matches, no search runs and playback stays paused.
        if (mediaType == "movie" && movieData != null) {
            OpenSubtitleTools.search(
                itemId,
                movieData!!.imdbId,
                null,
                null,
                this,
                alertDialog
            ) { subtitlePath ->
                (player as BasePlayer).setPlayWhenReady(true)
                if (subtitlePath.isNotEmpty()) {
                    addExternalSubtitle(Uri.parse(subtitlePath))
                }
            }
        } else if (mediaType == "tv" && tvData != null) {
            // The season and episode come from tvData, which was checked for null just above.
            OpenSubtitleTools.search(itemId,tvData!!.imdbId,tvData!!.tvSeason, tvData!!.tvEpisode,this, alertDialog
            ) { subtitlePath ->
                (player as BasePlayer).setPlayWhenReady(true)
                if (subtitlePath.isNotEmpty()) {
                    addExternalSubtitle(Uri.parse(subtitlePath))
                }
            }
        }
    }
}
