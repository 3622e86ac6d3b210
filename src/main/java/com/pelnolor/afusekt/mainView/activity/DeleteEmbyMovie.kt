/*
 * Deletes one item on the media server and, if the server accepts, removes it from the activity's
 * list. The POST runs on the calling coroutine's dispatcher, and only the list and adapter updates
 * switch to the main thread.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteEmbyMovie(
    source: VideoSource,
    item: EmbyMovieItem,
    activity: AllVideoView,
    position: Int,
    adapter: AllVideoAdapterEj
) {
    // The source's path is used as the server domain in the delete URL.
    val id = source.path
    val sourceIds = item.Id
    val embyToken = source.token

    val requestBody = ""
    val url = Api.deleteItemsUrl(
        domain = id,
        itemsId = arrayListOf(sourceIds),
        token = embyToken,
        requestMediaType = source.sourceType
    )

    val response = OkHttpUtilForVideoDetail.executePostWithMediaType(
        url,
        requestBody,
        source.token,
        source.sourceType
    )

    withContext(Dispatchers.Main) {
        if (response.isSuccessful) {
            // position must still point at the same item in embyItems, or the wrong entry is
            // removed or removeAt throws.
            activity.embyItems.removeAt(position)
            // Passing a copy means later edits to embyItems do not change the list the adapter was
            // given.
            adapter.submitList(ArrayList(activity.embyItems))
        } else {
            // On a failed response, the server's body text is shown in a long toast.
            Toast.makeText(activity, response.body!!.string(), Toast.LENGTH_LONG).show()
        }
    }


}
