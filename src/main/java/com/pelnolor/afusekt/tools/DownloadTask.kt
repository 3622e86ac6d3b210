package com.pelnolor.afusekt.tools

import kotlinx.coroutines.Job
import java.io.File

/**
 * One download: what is fetched (url, with credential as its Authorization header when not
 * empty), where it goes (file), what it shows in the list, and the callbacks the download reports
 * to. progress runs from 0 to 100; a task restored from storage is created at 100.
 */
class DownloadTask(
    val id: Int,
    val videoId: String,
    val videoName: String,
    val url: String,
    val sourceFrom: String,
    val videoWall: String,
    val sourceId: String,
    val videoType: String,
    val file: File,
    val credential: String,
    val onProgress: (Int) -> Unit,
    val onComplete: (File) -> Unit,
    val onCancel: () -> Unit,
    val onError: (Exception) -> Unit
) {
    /**
     * Volatile because the download thread writes it while the list reads it.
     */
    @Volatile
    var progress: Int = 0

    /**
     * A paused download keeps its connection and waits; clearing the flag carries on.
     */
    @Volatile
    var paused: Boolean = false

    /**
     * Volatile so that a cancel set from the UI reaches the download thread.
     */
    @Volatile
    var isCancelled: Boolean = false

    /**
     * Null until the download has been started.
     */
    var job: Job? = null

    /**
     * The media server an Emby or Jellyfin download came from (type, tag, address, token), used to
     * show its details; empty for other sources.
     */
    var sourceType: String = ""
    var sourceTag: String = ""
    var sourceUrl: String = ""
    var sourceToken: String = ""
}
