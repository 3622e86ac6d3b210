/*
 * Applies a subtitle URL straight to the player without downloading it, after notifying the click
 * listener with true.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.net.Uri

/**
 * WebDAV 模式下把字幕 URL 加载到当前 player。
 */
internal class WebdavSubtitleApply(
    private val adapter: SubtitleAdapterExo,
    private val url: String
) {
    fun run() {
        adapter.itemClickListener?.onItemClick(true)
        adapter.playView.addExternalSubtitle(Uri.parse(url))
    }
}
