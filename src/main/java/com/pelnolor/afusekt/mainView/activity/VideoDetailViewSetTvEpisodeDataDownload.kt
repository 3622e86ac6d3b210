/*
 * Starts a download for one episode. It looks up the video source by tvData's sourceId, resolves
 * the URL from tvDataRef's path and builds a Basic auth token for WebDAV sources. It then passes
 * these to SystemTool.start, while SMB and local sources only get a "Not Support" toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Credentials

internal suspend fun startEpisodeDownload(view: VideoDetailView, tvData: TvData, tvDataRef: TvData) {
    // The database lookup runs on the IO dispatcher, and a missing source ends the call before any
    // UI work.
    val videoSource = withContext(Dispatchers.IO) {
        findVideoSource(view, tvData)
    } ?: return
    val realUrl = view.getVideoUrl(tvDataRef.path, videoSource)
    // Only "webdav" sources get a Basic credential built from account and pass; every other type
    // sends an empty token.
    val token = if (videoSource.sourceType == "webdav") {
        Credentials.basic(videoSource.account, videoSource.pass, Charsets.UTF_8)
    } else {
        ""
    }
    when (videoSource.sourceType) {
        "SMB", "local" -> Toast.makeText(view.applicationContext, "Not Support", Toast.LENGTH_SHORT).show()
        else -> {
            // Title falls back to the file name, episode label to the episode number
            var logFileName = tvDataRef.tvName
            if (logFileName.isEmpty()) {
                logFileName = tvDataRef.fileName
            }
            var logContent = tvDataRef.tvEpisodeName
            if (logContent.isEmpty()) {
                logContent = tvDataRef.tvEpisode.toString()
            }
            // For example, tvName "Show" with an empty episode name and tvEpisode 3 gives
            // "Show-3".
            logFileName = "$logFileName-$logContent"
            // If the URL is null, nothing is downloaded and no message is shown.
            if (realUrl != null) {
                SystemTool.start(
                    view.applicationContext,
                    tvDataRef.sourceFiles,
                    logFileName,
                    tvDataRef.sourceType,
                    realUrl,
                    tvDataRef.id.toString(),
                    tvDataRef.sourceId,
                    "tv",
                    Api.tmdbImageUrl(view.applicationContext, tvDataRef.posterPath, "w342"),
                    token
                )
            }
        }
    }
}
