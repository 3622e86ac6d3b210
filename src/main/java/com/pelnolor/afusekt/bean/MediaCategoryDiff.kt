/*
 * Tells a list differ how to compare category items: identity by Id, content by equality, and a
 * fixed payload when the content differs.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class MediaCategoryDiff : DiffUtils<MediaCategoryItem> {

    /**
     * Items with the same Id count as the same item even if other fields changed.
     */
    override fun areItemsTheSame(oldItem: MediaCategoryItem, newItem: MediaCategoryItem): Boolean {
        // 假设 id 是唯一标识符
        return oldItem.Id == newItem.Id
    }

    override fun areContentsTheSame(oldItem: MediaCategoryItem, newItem: MediaCategoryItem): Boolean {
        // 比较所有相关字段
        return oldItem == newItem
    }

    /**
     * Returns null when the items are equal, otherwise the same marker string for any change.
     */
    override fun getChangePayload(oldItem: MediaCategoryItem, newItem: MediaCategoryItem): Any? {
        // 如果需要精细化更新，可以返回一个 payload
        // 这里只要内容不同就返回 "Content changed"
        return if (oldItem != newItem) "Content changed" else null
    }
}
