/*
 * Sends a POST with an empty body to the delete-items URL for this one item of the given source.
 * It then hands the response to refreshAfterDelete, which drops the row at position or shows the
 * error body.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteItemFromServer(
    videoSource: VideoSource,
    item: EmbyMovieItem,
    diffAdapter: VideoListAdapterDiff,
    position: Int,
    context: Context
) {
    val response = OkHttpUtilForVideoDetail.getInstance().executePostWithMediaType(
        Api.deleteItemsUrl(
            videoSource.path,
            arrayListOf(item.Id),
            videoSource.token,
            videoSource.sourceType
        ),
        "",
        videoSource.token,
        videoSource.sourceType
    )
    
    // refreshAfterDelete submits a new list and may show a toast, which is UI work, hence the
    // switch to the main dispatcher.
    withContext(Dispatchers.Main) {
        refreshAfterDelete(response, diffAdapter, position, context)
    }
}
