/*
 * Saves the current playback position to history for a TV episode or a movie, chosen by
 * mpv.mediaType. Position and length come from the control seek bar's progress and max. Each
 * record goes to SystemTool.savePlayHistory and is also inserted into the local play-history
 * table. When an episode has ended and the next should play, the episode index is advanced. A
 * zero-progress row is then written for the next episode, and a Trakt "stop" upload is sent at 0
 * progress.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapterForPlayView
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.tools.TraktTools

suspend fun saveHistoryTask(mpv: PlayViewMpv, end:Boolean, needPlayNextEpisode:Boolean){
    val appDb = AppDatabase.getDatabase(mpv.applicationContext)
    if (mpv.mediaType == "tv"){
        val tvData = mpv.tvData
        if (tvData != null){
            val tvEpisode= PlayViewMpv.buildEpisodeTitle(mpv, tvData)
            val saveData = PlayHistoryData(
                tvData.sourceFiles,
                if(tvData.tvID.isEmpty()) tvData.fileName else tvData.tvID,
                tvEpisode,
                mpv.mediaType,
                tvData.sourceType,
                tvData.sourceId,
                tvData.tvEpisodePosterPath,
                mpv.binding.mpvControl.seekBar.progress,
                mpv.binding.mpvControl.seekBar.max,
                tvData.path,
                "",
                MiscUtil.nowMillis(),
                "MPV",
                end,
                MyApplication.getInstance().token,
                tvData.imdbId
            )
            SystemTool.savePlayHistory(tvData, saveData, true, mpv.applicationContext)
            appDb.getPlayHistoryDao().insertHistory(saveData)
            // Both flags must be true. Saving a mid-play position, or an end with autoplay off,
            // skips the next-episode bookkeeping.
            if (end && needPlayNextEpisode){
                val adapter = mpv.binding.mpvControl.episodeList.adapter
                // Incremented before the bounds check, so the index still moves past the last
                // episode when there is no next one.
                mpv.episodePosition += 1
                if (adapter is EpisodeAdapterForPlayView){
                    // Example: with 5 episodes and a position now 5, the check fails and no row is
                    // written for a next episode.
                    if (adapter.episodes.size > mpv.episodePosition){
                        val c = adapter.episodes[mpv.episodePosition] as TvData
                        // The next episode starts at 0 of 0 with end false, so it shows as not yet
                        // watched.
                        val saveData = PlayHistoryData(
                            c.sourceFiles,
                            if(c.tvID.isEmpty()) c.fileName else c.tvID,
                            PlayViewMpv.buildEpisodeTitle(mpv, c),
                            mpv.mediaType,
                            c.sourceType,
                            c.sourceId,
                            c.tvEpisodePosterPath,
                            0,
                            0,
                            c.path,
                            "",
                            MiscUtil.nowMillis(),
                            "EXO",
                            false,
                            MyApplication.getInstance().token,"",
                        )
                        appDb.getPlayHistoryDao().insertHistory(saveData)
                        // The episode is reported to Trakt as stopped at 0 progress.
                        TraktTools.traktVideoUpload(
                            "stop",
                            "tv",
                            c,
                            c.traktId,
                            c.imdbId,
                            c.tvID,
                            c.tvSeason,
                            c.tvEpisode,
                            0f,
                            c.tvEpisodeName,
                            c.videoYear,
                            mpv.applicationContext
                        )
                    }
                }
            }
        }
    }
    // This is a separate check, not an else. Only "tv" and "movie" save anything, and any other
    // media type writes no history.
    if (mpv.mediaType == "movie"){
        val movieData = mpv.movieData
        if (movieData != null){
            // For movies, the key falls back to sourceFiles when videoId is empty, and
            // mpv.mediaName is used as the title.
            val saveData = PlayHistoryData(
                movieData.sourceFiles,
                if(movieData.videoId.isEmpty()) movieData.sourceFiles else movieData.videoId,
                mpv.mediaName,
                mpv.mediaType,
                movieData.sourceType,
                movieData.sourceId,
                movieData.backdropPath,
                mpv.binding.mpvControl.seekBar.progress,
                mpv.binding.mpvControl.seekBar.max,
                movieData.path,
                "",
                MiscUtil.nowMillis(),
                "MPV",
                end,
                MyApplication.getInstance().token,
                movieData.imdbId
            )
            SystemTool.savePlayHistory(movieData, saveData, true, mpv.applicationContext)
            appDb.getPlayHistoryDao().insertHistory(saveData)
        }
    }
}
