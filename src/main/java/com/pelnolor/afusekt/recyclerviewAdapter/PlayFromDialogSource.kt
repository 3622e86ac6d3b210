/*
 * Runs as a suspend function that receives a coroutine scope, which it does not use: it sends the
 * refresh request for one item, then switches to the main thread to report the outcome. The row's
 * adapter position and the context for toasts are fixed when the object is built.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.widget.Toast
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The single-item scrape confirmed in SourceDialogClickListener: asks the media server to fetch the
 * item's details and images again, replacing what it holds, then redraws the row on success.
 */
class PlayFromDialogSource(
    private val source: VideoSource,
    private val movie: EmbyMovieItem,
    private val adapter: VideoListAdapterDiff,
    private val position: Int,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The POST body is empty; the refresh options travel in the URL built by
        // Api.refreshItemUrl.
        val response = OkHttpUtilForVideoDetail.getInstance().executePostWithMediaType(
            Api.refreshItemUrl(source.path, movie.Id, source.token, source.sourceType, "FullRefresh", "FullRefresh", true, true),
            "",
            source.token,
            source.sourceType
        )
        // Adapter and Toast calls must run on the main thread, whatever dispatcher invoke was
        // called on.
        withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                // Rebinds only the row at the position captured at construction.
                adapter.notifyItemChanged(position)
                Toast.makeText(context, "success", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "error", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
