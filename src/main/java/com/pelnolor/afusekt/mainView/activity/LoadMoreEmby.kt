/*
 * Loads the next page, using the count of items already held as the start offset (50 loaded items
 * give startIndex 50), through getEmbyContextList.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj

/** 滚动到底时加载更多 Emby 条目 */
suspend fun loadMoreEmby(
    view: AllVideoView,
    source: VideoSource,
    folderId: String,
    sortBy: String,
    adapter: AllVideoAdapterEj
) {
    val startIndex = view.embyItems.size
    view.getEmbyContextList(source, folderId, sortBy,
        startIndex, adapter)
}
