/*
 * Gives each PagingData value to the adapter, but only once the RecyclerView is idle and not
 * computing layout. Until then it checks every 16 ms.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class VideoDealPagingCollector(
    private val view: AllVideoView,
    private val adapter: AllVideoPagingDataAdapter<MediaSummary>,
) : FlowCollector<PagingData<MediaSummary>> {

    override suspend fun emit(value: PagingData<MediaSummary>) {
        // If the list never settles, the loop keeps waiting. Because delay can be cancelled, a
        // newer value from collectLatest stops it.
        val list = view.binding.videoList
        // Submits new data once the list is idle and not laying out
        while (list.scrollState != RecyclerView.SCROLL_STATE_IDLE || list.isComputingLayout) delay(16)
        adapter.submitData(value)
    }
}
