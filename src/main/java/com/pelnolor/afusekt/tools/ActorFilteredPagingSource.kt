/*
 * Wraps another paging source and cuts each loaded page down to the media whose cast JSON lists
 * the given actor ID. It keeps the wrapped source's keys, so paging carries on through pages with
 * no match.
 */
package com.pelnolor.afusekt.tools

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.pelnolor.afusekt.bean.Casts
import com.pelnolor.afusekt.bean.MediaSummaryWithActor

class ActorFilteredPagingSource(
    private val actorId: String,
    private val originalPagingSource: PagingSource<Int, MediaSummaryWithActor>
) : PagingSource<Int, MediaSummaryWithActor>() {

    override fun getRefreshKey(state: PagingState<Int, MediaSummaryWithActor>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaSummaryWithActor> {
        // Errors pass through unchanged; any other result becomes a new Invalid.
        return when (val result = originalPagingSource.load(params)) {
            is LoadResult.Page -> {

                // Keep only items whose cast contains the actor ID
                val filteredData = result.data.filter { item ->
                    val cast = androidx.datastore.preferences.protobuf.a_2.i().fromJson(item.actor, Casts::class.java)
                    // IDs are compared as strings, so actorId must equal id.toString() exactly; a
                    // null or empty cast drops the item.
                    !cast.cast.isNullOrEmpty() && cast.cast?.any { it.id.toString() == actorId } ?: false
                }
                // A page may come out smaller or empty but still carries the original previous and
                // next keys.
                LoadResult.Page(
                    data = filteredData,
                    prevKey = result.prevKey,
                    nextKey = result.nextKey
                )
            }
            is LoadResult.Error -> result
            else -> LoadResult.Invalid()
        }
    }
}
