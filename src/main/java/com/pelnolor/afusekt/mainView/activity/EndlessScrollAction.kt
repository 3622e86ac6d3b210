/*
 * Runs when the list reaches its end and starts the next page load in the activity's lifecycle
 * scope, unless every item is loaded or a load is already running.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.lifecycle.lifecycleScope

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj

import kotlinx.coroutines.launch

/** 滚动到底时加载更多 */
class EndlessScrollAction(
    private val view: AllVideoView,
    private val source: VideoSource,
    private val folderId: String,
    private val sortBy: String,
    private val adapter: AllVideoAdapterEj
) : () -> Unit {

    override fun invoke() {
        view.run {
            // For example, holding 50 of 50 items requests nothing more.
            if (embyItems.size >= totalCount || isLoading) return
            lifecycleScope.launch {
                loadMoreEmby(view, source, folderId, sortBy, adapter)
            }
        }
    }
}
