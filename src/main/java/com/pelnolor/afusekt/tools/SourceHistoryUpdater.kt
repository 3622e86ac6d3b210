/*
 * Rewrites where a played video is found: the optional play-history row and the stored TV or movie
 * row for the same video get the new path, a source-type label and the source's id. resultState
 * picks the label: 0 for alist, 1 for local, 2 for onedrive, 3 for SMB and any other value for
 * webdav. All five branches then perform the same three steps. The DAO lookups and updates run
 * directly inside run, so they run on whatever thread the caller executes this Runnable on.
 */
package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.VideoCheckData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.VideoSource

/**
 * Every field is fixed at construction; mUrl becomes the stored path and sourceData.id the stored
 * source id in each row this touches.
 */
class SourceHistoryUpdater(
    private val playHistory: PlayHistoryData?,
    private val isTvShow: Boolean,
    private val database: AppDatabase,
    private val videoCheckData: VideoCheckData,
    private val mUrl: String,
    private val sourceData: VideoSource,
    private val resultState: Int) : Runnable {
    override fun run() {
        //判断属于哪种来源类型
        when (resultState) {
            0 -> {
                // A null playHistory skips only the history update; the TV or movie row below is
                // still looked up and changed.
                if (playHistory != null) {
                    playHistory.path = mUrl
                    playHistory.sourceType = "alist"
                    playHistory.sourceId = sourceData.id
                    database.getPlayHistoryDao().updateHistory(playHistory)
                }
                // isTvShow chooses the table, so one run changes at most one of the TV and movie
                // tables, both looked up by videoCheckData.id.
                if (isTvShow) {
                    val history = database.getTvDataDao().findTvById(videoCheckData.id)
                    // When no row has that id, nothing is written for that table and run ends
                    // without error.
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "alist"
                        history.sourceId = sourceData.id
                        // The row is modified in place and then written back whole through
                        // updateTv, so its other fields keep the values that were read.
                        database.getTvDataDao().updateTv((history))
                    }
                } else {
                    // For movies the same id is looked up in the movie table instead, and the TV
                    // table is not read at all.
                    val history = database.getMovieDataDao().findMovieById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "alist"
                        history.sourceId = sourceData.id
                        database.getMovieDataDao().updateMovie(history)
                    }
                }
            }

            1 -> {
                if (playHistory != null) {
                    playHistory.path = mUrl
                    playHistory.sourceType = "local"
                    playHistory.sourceId = sourceData.id
                    database.getPlayHistoryDao().updateHistory((playHistory))
                }
                if (isTvShow) {
                    val history = database.getTvDataDao().findTvById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "local"
                        history.sourceId = sourceData.id
                        database.getTvDataDao().updateTv(history)
                    }
                } else {
                    val history = database.getMovieDataDao().findMovieById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "local"
                        history.sourceId = sourceData.id
                        database.getMovieDataDao().updateMovie(history)
                    }
                }
            }

            2 -> {
                if (playHistory != null) {
                    playHistory.path = mUrl
                    playHistory.sourceType = "onedrive"
                    playHistory.sourceId = sourceData.id
                    database.getPlayHistoryDao().updateHistory(playHistory)
                }
                if (isTvShow) {
                    val history = database.getTvDataDao().findTvById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "onedrive"
                        history.sourceId = sourceData.id
                        database.getTvDataDao().updateTv(history)
                    }
                } else {
                    val history = database.getMovieDataDao().findMovieById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "onedrive"
                        history.sourceId = sourceData.id
                        database.getMovieDataDao().updateMovie(history)
                    }
                }
            }

            3 -> {
                if (playHistory != null) {
                    playHistory.path = mUrl
                    // Labels are stored exactly as written, so this branch saves upper-case "SMB"
                    // while the other branches use lower case; code that reads sourceType must
                    // match that spelling.
                    playHistory.sourceType = "SMB"
                    playHistory.sourceId = sourceData.id
                    database.getPlayHistoryDao().updateHistory(playHistory)
                }
                if (isTvShow) {
                    val history = database.getTvDataDao().findTvById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "SMB"
                        history.sourceId = sourceData.id
                        database.getTvDataDao().updateTv(history)
                    }
                } else {
                    val history = database.getMovieDataDao().findMovieById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "SMB"
                        history.sourceId = sourceData.id
                        database.getMovieDataDao().updateMovie(history)
                    }
                }
            }

            else -> {
                // Any resultState outside 0 to 3, negatives and values above 3 alike, is treated
                // as webdav; for example 7 stores "webdav".
                if (playHistory != null) {
                    playHistory.path = mUrl
                    playHistory.sourceType = "webdav"
                    playHistory.sourceId = sourceData.id
                    database.getPlayHistoryDao().updateHistory(playHistory)
                }
                if (isTvShow) {
                    val history = database.getTvDataDao().findTvById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "webdav"
                        history.sourceId = sourceData.id
                        database.getTvDataDao().updateTv(history)
                    }
                } else {
                    val history = database.getMovieDataDao().findMovieById(videoCheckData.id)
                    if (history != null) {
                        history.path = mUrl
                        history.sourceType = "webdav"
                        history.sourceId = sourceData.id
                        database.getMovieDataDao().updateMovie(history)
                    }
                }
            }
        }
    }
}
