/*
 * Compares TvData entries for a list differ, like ShowItemDiff but keyed on tvID rather than id.
 */
package com.pelnolor.afusekt.liveData

import com.pelnolor.afusekt.interfacePack.DiffUtils

class ShowItemSearchDiff : DiffUtils<TvData> {
    /**
     * Entries with equal tvID count as one item even when their ids differ.
     */
    override fun areItemsTheSame(oldItem: TvData, newItem: TvData): Boolean = oldItem.tvID == newItem.tvID

    override fun areContentsTheSame(oldItem: TvData, newItem: TvData): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: TvData, newItem: TvData): Any? {
        return if (oldItem != newItem) {
            "Content changed"
        } else {
            null
        }
    }
}
