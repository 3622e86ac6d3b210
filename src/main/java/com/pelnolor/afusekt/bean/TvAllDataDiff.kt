/*
 * Compares TvAllData items for diffing: identity by id, contents by every field.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class TvAllDataDiff : DiffUtils<TvAllData> {
    /**
     * Same id with other fields changed still counts as one item.
     */
    override fun areItemsTheSame(oldItem: TvAllData, newItem: TvAllData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: TvAllData, newItem: TvAllData): Boolean {
        return oldItem == newItem
    }

    /**
     * One fixed string, whichever field changed.
     */
    override fun getChangePayload(oldItem: TvAllData, newItem: TvAllData): Any? {
        // 只有当内容变化时才需要返回载荷
        return if (oldItem != newItem) "Content changed" else null
    }
}
