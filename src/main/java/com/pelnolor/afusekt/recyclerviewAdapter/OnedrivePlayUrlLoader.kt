/*
 * Resolves a playable OneDrive URL for a play-history entry and starts playback. For "tv" or
 * "movie" entries it finds the local id, loads the matching record and looks up its video source
 * by sourceId. When no source results, including for any other type, it shows a toast, deletes the
 * history entry, calls the click listener with false and stops. Otherwise it fetches the play URL
 * on the IO dispatcher and plays at the local id.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OnedriveTools
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadOnedrivePlayUrl(
    playHistory: PlayHistoryData,
    diffAdapter: VideoListAdapterDiff,
    context: Context
) {
    val positionRef = Ref.ObjectRef<Number?>()
    val videoSourceRef = Ref.ObjectRef<VideoSource?>()

    // Resolve the video source the history entry belongs to
    when (playHistory.type) {
        "tv" -> {
            positionRef.element = VideoListAdapterDiff.findLocalId(playHistory, context)
            val tvdata = (positionRef.element as? Number)?.toInt()?.let {
                AppDatabase.getDatabase(context).getTvDataDao().findTvById(it)
            }
            videoSourceRef.element = tvdata?.let {
                AppDatabase.getDatabase(context).getVideoSourceDao().findSourceByName(it.sourceId)
            }
        }
    }

    if (playHistory.type == "movie") {
        positionRef.element = VideoListAdapterDiff.findLocalId(playHistory, context)
        val movieData = (positionRef.element as? Number)?.toInt()?.let {
            AppDatabase.getDatabase(context).getMovieDataDao().findMovieById(it)
        }
        videoSourceRef.element = movieData?.let {
            AppDatabase.getDatabase(context).getVideoSourceDao().findSourceByName(it.sourceId)
        }
    }

    if (videoSourceRef.element == null) {
        Toast.makeText(context, "该影片相关影视库已被删除", Toast.LENGTH_LONG).show()
        AppDatabase.getDatabase(context).getPlayHistoryDao().deleteHistory(playHistory)
        diffAdapter.itemClickListener?.onItemClick(false)
        return
    }

    // On entry playHistory.path holds the stored OneDrive path; after this call it is overwritten
    // with the resolved play URL, so the caller's entry is changed in place.
    val path = withContext(Dispatchers.IO) {
        OnedriveTools.getVideoPlayUrlOneDrive(
            playHistory.path,
            videoSourceRef.element!!
        )
    }
    playHistory.path = path
    positionRef.element?.let {
        diffAdapter.playFromHistory(context, it.toInt(), "onedrive", playHistory)
    }
}
