/*
 * Writes a play-history record for the current TV episode or movie, taking progress and total from
 * the control bar's seek bar, and passes it both to SystemTool.savePlayHistory with Trakt enabled
 * and to the local database. Only mediaType "tv" or "movie" produces a record, and a null tvData
 * or movieData skips it. For a finished episode with auto-next on, it advances the shared
 * episodeListPosition and pre-records the next episode with zero progress, also sending a Trakt
 * stop event for it.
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
 * 保存播放历史到本地
 *   for PlayViewExo2.saveHistTory.
 */
internal class SaveHistoryTask(
    private val playView: PlayViewExo2,
    private val finished: Boolean,
    private val autoNext: Boolean,
) {
    fun run() {
        // The database handle is fetched once and shared by the current-episode insert and the
        // next-episode insert.
        val db = AppDatabase.getDatabase(playView.applicationContext)

        // ── TV 剧集历史 ──────────────────────────────────────────────
        if (playView.mediaType == "tv") {
            playView.tvData?.let { tvData ->
                val title   = playView.getEpisodeTitle(tvData)
                // Falls back to the file name when tvID is empty, so videoId is blank only if both
                // are blank.
                val fileName = tvData.tvID.ifEmpty { tvData.fileName }
                val history = PlayHistoryData(
                    id                 = tvData.sourceFiles,
                    videoId            = fileName,
                    videoName          = title,
                    type               = playView.mediaType,
                    sourceType         = tvData.sourceType,
                    sourceId           = tvData.sourceId,
                    backdropPath       = tvData.tvEpisodePosterPath,
                    progress           = playView.binding.exoControl.seekBar.progress,
                    progressTotal      = playView.binding.exoControl.seekBar.max,
                    path               = tvData.path,
                    date               = MiscUtil.nowMillis(),
                    player             = "EXO",
                    finish             = finished,
                    logo               = MyApplication.getInstance().userId,
                    imdb               = tvData.imdbId,
                )
                SystemTool.savePlayHistory(tvData, history, isTrakt = true, playView.applicationContext)
                db.getPlayHistoryDao().insertHistory(history)

                // 自动连播时记录下一集
                if (finished && autoNext) {
                    // The next episode is read from the episode list's adapter, so it is recorded
                    // only when that adapter is an EpisodeAdapterForPlayView.
                    val adapter = playView.binding.exoControl.episodeList.adapter
                    // The position is incremented before the bounds check, so it moves even when
                    // there is no next episode; e.g. position 2 in a 3-item list becomes 3 and
                    // nothing is saved, while position 1 becomes 2 and item 2 is recorded.
                    playView.episodeListPosition++
                    if (adapter is EpisodeAdapterForPlayView &&
                        adapter.episodes.size > playView.episodeListPosition
                    ) {
                        val nextEp = adapter.episodes[playView.episodeListPosition] as com.pelnolor.afusekt.liveData.TvData
                        saveNextEpisodeHistory(db, nextEp)
                        // Trakt receives the next episode with action "stop" and progress 0f,
                        // after its zero-progress local record is inserted.
                        TraktTools.traktVideoUpload(
                            "stop", "tv", nextEp, nextEp.traktId,
                            nextEp.imdbId, nextEp.tvID, nextEp.tvSeason,
                            nextEp.tvEpisode, 0f, nextEp.tvEpisodeName, nextEp.videoYear,
                            playView.applicationContext
                        )
                    }
                }
            }
        }

        // ── 电影历史 ──────────────────────────────────────────
        if (playView.mediaType == "movie") {
            playView.movieData?.let { movieData ->
                val videoId = movieData.videoId.ifEmpty { movieData.sourceFiles }
                val history = PlayHistoryData(
                    id                 = movieData.sourceFiles,
                    videoId            = videoId,
                    videoName          = playView.videoName,
                    type               = playView.mediaType,
                    sourceType         = movieData.sourceType,
                    sourceId           = movieData.sourceId,
                    backdropPath       = movieData.backdropPath,
                    progress           = playView.binding.exoControl.seekBar.progress,
                    progressTotal      = playView.binding.exoControl.seekBar.max,
                    path               = movieData.path,
                    date               = MiscUtil.nowMillis(),
                    player             = "EXO",
                    finish             = finished,
                    logo               = MyApplication.getInstance().userId,
                    imdb               = movieData.imdbId,
                )
                SystemTool.savePlayHistory(movieData, history, isTrakt = true, playView.applicationContext)
                db.getPlayHistoryDao().insertHistory(history)
            }
        }
    }

    private fun saveNextEpisodeHistory(db: AppDatabase, ep: com.pelnolor.afusekt.liveData.TvData) {
        // Builds a not-yet-started record for the next episode, with progress 0 of 0 and finish
        // false, using the same id and videoId rules as the current episode; imdb is not passed
        // here.
        val vid = ep.tvID.ifEmpty { ep.fileName }
        db.getPlayHistoryDao().insertHistory(PlayHistoryData(
            id                 = ep.sourceFiles,
            videoId            = vid,
            videoName          = playView.getEpisodeTitle(ep),
            type               = playView.mediaType,
            sourceType         = ep.sourceType,
            sourceId           = ep.sourceId,
            backdropPath       = ep.tvEpisodePosterPath,
            progress           = 0,
            progressTotal      = 0,
            path               = ep.path,
            date               = MiscUtil.nowMillis(),
            player             = "EXO",
            finish             = false,
            logo               = MyApplication.getInstance().userId,
        ))
    }
}
