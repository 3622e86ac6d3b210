package com.pelnolor.afusekt.recyclerviewAdapter

/**
 * WebDAV 字幕处理中, 以 false 通知 [adapter.itemClickListener]。
 */
internal class WebdavSubtitleReset(private val adapter: SubtitleAdapterExo) {
    /**
     * Passes false to the listener and nothing else.
     */
    fun run() {
        adapter.itemClickListener?.onItemClick(false)
    }
}
