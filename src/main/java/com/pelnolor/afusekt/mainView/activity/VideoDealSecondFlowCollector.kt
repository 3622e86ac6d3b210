/*
 * Collects the stream from the view model's getOther in the same way as getNewAdd. Each PagingData
 * goes to a VideoDealSecondPagingCollector, and collectLatest drops a pending emit when a newer
 * one arrives.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter
import com.pelnolor.afusekt.viewModle.VideoModel
import kotlinx.coroutines.flow.collectLatest

internal class VideoDealSecondFlowCollector(
    private val model: VideoModel,
    private val view: AllVideoView,
    private val adapter: AllVideoPagingDataAdapter<MediaSummary>,
) {

    suspend fun load() {
        model.getOther(view).collectLatest(VideoDealSecondPagingCollector(view, adapter)::emit)
    }
}
