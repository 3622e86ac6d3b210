/*
 * Compares AnimeVideo items for the DiffUtils contract. Identity rests only on animeId, while the
 * content and payload checks use full data-class equality, so a change to any field counts.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class AnimeVideoItemDiff : DiffUtils<AnimeVideo> {
    /**
     * Two items with the same animeId count as the same item even when their other fields differ.
     */
    override fun areItemsTheSame(oldItem: AnimeVideo, newItem: AnimeVideo): Boolean = oldItem.animeId == newItem.animeId

    override fun areContentsTheSame(oldItem: AnimeVideo, newItem: AnimeVideo): Boolean = oldItem == newItem
    /**
     * Returns a fixed marker string whenever any field differs, otherwise null, so callers get no
     * detail about which field changed.
     */
    override fun getChangePayload(oldItem: AnimeVideo, newItem: AnimeVideo): Any? {
        // 如果内容变化，返回变化状态
        return if (oldItem != newItem) "Content changed" else null
    }

}
