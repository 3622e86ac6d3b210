/*
 * Fetches a media item, then its overview text and image path, each on the IO dispatcher and
 * strictly one after another, and pushes a snapshot of them to every home-screen widget id given.
 * The class is itself a suspend function taking a CoroutineScope, so a caller launches it as a
 * coroutine body. The three loaders share only the activity and the media item returned by the
 * first.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.tools.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivityUpdatedDeskTop1(
    private val activity: MainActivity,
    private val widgetIds: IntArray?
) : suspend (CoroutineScope) -> Unit {
    private suspend fun loadVideo(): MediaSummary? {
        return VideoCoroutine(activity).invokeSuspend()
    }

    private suspend fun loadOverview(media: MediaSummary): String {
        return OverviewCoroutine(media, activity).invokeSuspend() ?: ""
    }

    private suspend fun loadImageUrl(media: MediaSummary): String? {
        return ImageUrlCoroutine(media, activity).invokeSuspend()
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // If no media item loads, the method returns before anything else is fetched and no widget
        // is touched.
        val media = withContext(Dispatchers.IO) { loadVideo() } ?: return
        val videoName = media.videoName
        val overview = withContext(Dispatchers.IO) { loadOverview(media) }
        val imageUrl = withContext(Dispatchers.IO) { loadImageUrl(media) }
        // widgetIds must be non-null here or the !! throws. When imageUrl is null the loop runs
        // but sends nothing, so widgets keep their old content.
        for (appWidgetId in widgetIds!!) {
            imageUrl?.let {
                val widgetContext = activity.applicationContext
                val mediaId = media.id
                val videoType = if (media.isTv) "tv" else "movie"
                // The image path is turned into a full poster URL at the w342 size before it is
                // sent.
                val posterUrl = Api.tmdbImageUrl(widgetContext, it, "w342")
                val sourceType = media.sourceType
                MainActivity.sendWidgetUpdateSnapshotBround(
                    appContext = widgetContext,
                    imageUrl = posterUrl,
                    overview = overview,
                    videoId = mediaId,
                    videoName = videoName,
                    videoType = videoType,
                    widgetId = appWidgetId,
                    sourceType = sourceType
                )
            }
        }
    }
}
