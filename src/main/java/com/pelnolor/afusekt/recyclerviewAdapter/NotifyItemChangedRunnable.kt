/*
 * Wraps one notifyItemChanged call so it can be posted as a Runnable. Every mode refreshes the
 * same position.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

class NotifyItemChangedRunnable(
    val adapter: VideoListAdapterDiff,
    val position: Int,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> adapter.notifyItemChanged(position)
            else -> adapter.notifyItemChanged(position)
        }
    }
}
