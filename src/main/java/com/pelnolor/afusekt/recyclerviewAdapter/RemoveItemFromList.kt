/*
 * After a delete request succeeds, it removes the row at position from a copy of the adapter's
 * list and submits that copy. On failure it shows the response body text in a toast.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.widget.Toast
import okhttp3.Response

fun refreshAfterDelete(
    response: Response,
    diffAdapter: VideoListAdapterDiff,
    position: Int,
    context: Context
) {
    if (response.isSuccessful) {
        val newList = ArrayList(diffAdapter.currentList).apply {
            removeAt(position)
        }
        diffAdapter.submitList(newList.toMutableList())
    } else {
        val message = response.body!!.string()
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
