/*
 * Works like the other paging collectors, but for MediaSummaryWithVideoSource items. It waits,
 * checking every 16 ms, until the RecyclerView is idle and not computing layout, then submits the
 * value.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class VideoDealSourcePagingCollector(
    private val view: AllVideoView,
    private val adapter: AllVideoPagingDataAdapter<MediaSummaryWithVideoSource>,
) : FlowCollector<PagingData<MediaSummaryWithVideoSource>> {

    override suspend fun emit(value: PagingData<MediaSummaryWithVideoSource>) {
        // Submitting while the list still scrolls or lays out is avoided. If the collecting
        // coroutine is cancelled, the delay inside the loop ends this emit early.
        val list: RecyclerView = view.binding.videoList
        // Submits new data once the list is idle and not laying out
        while (list.scrollState != RecyclerView.SCROLL_STATE_IDLE || list.isComputingLayout) delay(16)
        adapter.submitData(value)
    }
}
