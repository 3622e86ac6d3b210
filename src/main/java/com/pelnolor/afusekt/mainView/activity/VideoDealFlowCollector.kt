/*
 * Collects the paging stream that the view model's getNewAdd returns and hands each value to a
 * VideoDealPagingCollector. Because collectLatest is used, a newer value cancels an emit that is
 * still waiting or submitting.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter
import com.pelnolor.afusekt.viewModle.VideoModel
import kotlinx.coroutines.flow.collectLatest

internal class VideoDealFlowCollector(
    private val model: VideoModel,
    private val view: AllVideoView,
    private val adapter: AllVideoPagingDataAdapter<MediaSummary>,
) {

    suspend fun load() {
        model.getNewAdd(view).collectLatest(
            VideoDealPagingCollector(view, adapter)::emit
        )
    }
}
