package com.pelnolor.afusekt.tools

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the user scrolls down to within visibleThreshold items of the end.
 * It asks once per list size: the next request waits until the list has grown, so a slow page is
 * not requested twice. A list that shrinks (a reload) starts over.
 */
class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onLoadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * In items: with 40 items, a last visible position of 35 triggers the next page (35 + 5 >=
     * 40).
     */
    private val visibleThreshold = 5
    private var previousTotalItemCount = 0
    private var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only scrolling forward can reach the end; layout passes report 0.
        if (dy <= 0 && dx <= 0) return
        val totalItemCount = layoutManager.itemCount
        // A smaller list means a reload, so the waiting state is reset.
        if (totalItemCount < previousTotalItemCount) {
            previousTotalItemCount = totalItemCount
            loading = false
        }
        // The list has grown since the last request, so the pending page has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // If a page adds no items, loading stays set and no more pages are asked for until the
        // size changes.
        if (!loading && lastVisible + visibleThreshold >= totalItemCount) {
            loading = true
            previousTotalItemCount = totalItemCount
            onLoadMore()
        }
    }
}
