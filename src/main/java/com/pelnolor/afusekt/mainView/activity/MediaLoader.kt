/*
 * Sets up the video list for one source. It shows the loading dialog and looks up the VideoSource
 * on the IO dispatcher. Then it attaches a new adapter, an endless-scroll listener and the first
 * page request.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyMovieItemDiff
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import com.pelnolor.afusekt.tools.EndlessRecyclerViewScrollListener
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MediaLoader(
    private val view: AllVideoView,
    private val sourceId: String,
    private val sortBy: String,
    private val sortOrder: String,
) {

    suspend fun load() {
        view.alertDialog?.show()
        val source = withContext(Dispatchers.IO) {
            VideoSourceLoader(view, sourceId).load()
        }
        // If no source is found, no adapter, listener or request is set up.
        if (source != null) {
            // The first request starts at page 0, and later pages are left to the scroll listener.
            val page = 0
            val adapter = AllVideoAdapterEj(
                source.path,
                SystemTool.createGenericDiffCallback(EmbyMovieItemDiff()),
                AllVideoItemClick(view, source),
            )
            view.binding.videoList.adapter = adapter
            // layoutManager must be set before load runs, or the !! throws. Each call to load adds
            // another listener.
            view.binding.videoList.addOnScrollListener(
                EndlessRecyclerViewScrollListener(
                    view.layoutManager!!,
                    EndlessScrollAction(view, source, sortBy, sortOrder, adapter),
                ),
            )
            view.getEmbyContextList(source, sortBy, sortOrder, page, adapter)
        }
    }
}
