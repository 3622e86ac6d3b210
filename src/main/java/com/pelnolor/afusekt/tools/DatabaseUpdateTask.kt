package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.VideoCheckData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.VideoSource

/**
 * The WebDAV form of SourceHistoryUpdater: points a play-history entry and its tv or movie row at
 * the file's new WebDAV path. Run it inside runInTransaction so both change together.
 */
class DatabaseUpdateTask(
    private val playHistory: PlayHistoryData?,
    private val isTvShow: Boolean,
    private val database: AppDatabase,
    private val videoCheckData: VideoCheckData,
    private val mUrl: String,
    private val sourceData: VideoSource
) : Runnable {
    /**
     * Runs on the caller's thread and opens no transaction of its own.
     */
    override fun run() {
        // SourceHistoryUpdater files any state other than 0 to 3 as "webdav".
        SourceHistoryUpdater(playHistory, isTvShow, database, videoCheckData, mUrl, sourceData, 4).run()
    }
}
