/*
 * Compares TvData entries for a list differ: they are the same item when their ids match, and have
 * the same contents when equals holds.
 */
package com.pelnolor.afusekt.liveData

import com.pelnolor.afusekt.interfacePack.DiffUtils

class ShowItemDiff : DiffUtils<TvData> {
    override fun areItemsTheSame(oldItem: TvData, newItem: TvData): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: TvData, newItem: TvData): Boolean = oldItem == newItem

    /**
     * Yields a fixed marker string when the items are unequal, otherwise null.
     */
    override fun getChangePayload(oldItem: TvData, newItem: TvData): Any? {
        return if (oldItem != newItem) {
            "Content changed"
        } else {
            null
        }
    }
}
