/*
 * Resumes a history entry by looking up the video source named by its sourceId on the IO
 * dispatcher, then handing its path, type and name to the AliYun playback helper with the chosen
 * source index.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.AliYunServiceTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playHistorySource(
    playHistory: PlayHistoryData,
    sourceIndex: Int,
    context: Context,
    adapter: VideoListAdapterDiff
) {
    val videoSource: VideoSource? = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(context).getVideoSourceDao().findSourceByName(playHistory.sourceId)
    }
    if (videoSource != null) {
        AliYunServiceTool.playAliYunFile(
            playHistory.path,
            playHistory.type,
            sourceIndex,
            playHistory.videoName,
            context,
            videoSource
        )
    }
    // This runs even when no source matched, so the listener receives false either way.
    adapter.itemClickListener?.onItemClick(false)
}
