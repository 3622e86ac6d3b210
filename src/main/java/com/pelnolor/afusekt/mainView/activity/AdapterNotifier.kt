package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter

/**
 * Posted with runOnUiThread by the file-browser network callbacks once they have filled the
 * adapter's list; mode only tells the callers apart, every mode redraws the whole list.
 */
class AdapterNotifier(
    private val adapter: FileSelectAdapter,
    private val mode: Int
) : Runnable {
    /**
     * This must run on the main thread, which is why callers post it. mode is never read.
     */
    override fun run() {
        adapter.notifyDataSetChanged()
    }
}
