/*
 * Writes a play-history entry for whatever the player is showing, branching on mediaType. The "tv"
 * branch reads vlc.tvData and the "movie" branch reads vlc.movie. Each branch builds one
 * PlayHistoryData from the player state, passes it to SystemTool.savePlayHistory, then inserts it
 * through the play history DAO of the given database. For a stopped tv episode it also moves
 * vlc.currentEpisodeIndex forward. It then looks up the next episode in the episode list adapter,
 * writes a zero-progress entry for it and sends a Trakt "stop" upload.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapterForPlayView
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.tools.TraktTools

/**
 * Records the current playback position in the play history. When playback has ended, the
 * episode index advances and the next episode of the list is recorded and reported to Trakt.
 *
 * @param position  The last known playback position.
 * @param stopped   True if playback has ended.
 */
internal fun saveHistory(vlc: PlayViewVlc, position: Int, stopped: Boolean, database: AppDatabase) {
    // Only "tv" and "movie" produce records. Any other mediaType, or a null tvData or movie,
    // writes nothing.
    if (vlc.mediaType == "tv") {
        val tvData = vlc.tvData
        if (tvData != null) {
            val episodeTitle = vlc.buildEpisodeTitle(tvData)
            // Identity falls back to the file name when tvID is empty. For example, tvID "" with
            // fileName "ep1.mkv" gives videoId "ep1.mkv".
            val uniqueId = if (tvData.tvID.isEmpty()) tvData.fileName else tvData.tvID

            // progressTotal is the seek bar's max, so progress and total share the seek bar's
            // unit. finish mirrors stopped.
            val historyData = PlayHistoryData(
                id = tvData.sourceFiles,
                videoId = uniqueId,
                videoName = episodeTitle,
                type = vlc.mediaType,
                sourceType = tvData.sourceType,
                sourceId = tvData.sourceId,
                backdropPath = tvData.tvEpisodePosterPath,
                progress = position,
                progressTotal = vlc.binding.control.seekBar.max,
                path = tvData.path,
                date = MiscUtil.nowMillis(),
                player = "VLC",
                finish = stopped,
                logo = MyApplication.getInstance().token,
                imdb = tvData.imdbId
            )

            // The same record goes to SystemTool first and then into the local history table.
            SystemTool.savePlayHistory(tvData, historyData, true, vlc.applicationContext)

            database.getPlayHistoryDao().insertHistory(historyData)

            if (stopped) {
                val adapter =
                    vlc.binding.control.episodeList.adapter as? EpisodeAdapterForPlayView
                // The increment runs before, and regardless of, the adapter and bounds check, so
                // every stopped call changes currentEpisodeIndex.
                vlc.currentEpisodeIndex++
                if (adapter != null && adapter.episodes.size > vlc.currentEpisodeIndex) {
                    // For example, with 10 episodes an index of 9 becomes 10; since size 10 is not
                    // greater than 10, nothing is written. The cast throws if the adapter holds
                    // another type.
                    val nextEpisodeData = adapter.episodes[vlc.currentEpisodeIndex] as com.pelnolor.afusekt.liveData.TvData

                    // The next episode is stored as unfinished, with zero progress and total,
                    // player "EXO" and an empty imdb, unlike the current record.
                    database.getPlayHistoryDao().insertHistory(

                        PlayHistoryData(
                            id = nextEpisodeData.sourceFiles,
                            videoId = nextEpisodeData.tvID.ifEmpty { nextEpisodeData.fileName },
                            videoName = vlc.buildEpisodeTitle(nextEpisodeData),
                            type = vlc.mediaType,
                            sourceType = nextEpisodeData.sourceType,
                            sourceId = nextEpisodeData.sourceId,
                            backdropPath = nextEpisodeData.tvEpisodePosterPath,
                            progress = 0,
                            progressTotal = 0,
                            path = nextEpisodeData.path,
                            date = MiscUtil.nowMillis(),
                            player = "EXO",
                            finish = false,
                            logo = MyApplication.getInstance().token,
                            imdb = ""
                        )
                    )
                    // Reported to Trakt as "stop" with progress 0, using the next episode's own
                    // ids, season and episode numbers.
                    TraktTools.traktVideoUpload(
                        type = "stop",
                        mediaType = "tv",
                        data = nextEpisodeData,
                        traktId = nextEpisodeData.traktId,
                        imdbId = nextEpisodeData.imdbId,
                        tvId = nextEpisodeData.tvID,
                        season = nextEpisodeData.tvSeason,
                        episode = nextEpisodeData.tvEpisode,
                        progress = 0f,
                        episodeName = nextEpisodeData.tvEpisodeName,
                        videoYear = nextEpisodeData.videoYear,
                        context = vlc.applicationContext
                    )
                }
            }
        }
    }
    // This is a separate check rather than an else, but the two mediaType values exclude each
    // other, so at most one branch runs.
    if (vlc.mediaType == "movie") {
        val movieData = vlc.movie
        if (movieData != null) {
            // When videoId is empty, movie identity falls back to sourceFiles rather than a file
            // name.
            val uniqueId = if (movieData.videoId.isEmpty()) movieData.sourceFiles else movieData.videoId

            // videoName comes from the player, not from movieData.
            val historyData = PlayHistoryData(
                id = movieData.sourceFiles,
                videoId = uniqueId,
                videoName = vlc.videoName,
                type = vlc.mediaType,
                sourceType = movieData.sourceType,
                sourceId = movieData.sourceId,
                backdropPath = movieData.backdropPath,
                progress = position,
                progressTotal = vlc.binding.control.seekBar.max,
                path = movieData.path,
                date = MiscUtil.nowMillis(),
                player = "VLC",
                finish = stopped,
                logo = MyApplication.getInstance().token,
                imdb = movieData.imdbId
            )

            // Same order as the tv branch: SystemTool first, then the DAO insert.
            SystemTool.savePlayHistory(movieData, historyData, true, vlc.applicationContext)

            database.getPlayHistoryDao().insertHistory(historyData)
        }
    }
}
