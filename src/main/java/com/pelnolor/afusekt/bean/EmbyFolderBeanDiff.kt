/*
 * Compares FolderItem pairs: same item means equal Id, same contents means full equality.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class EmbyFolderBeanDiff: DiffUtils<FolderItem> {
    override fun areItemsTheSame(oldItem: FolderItem, newItem: FolderItem): Boolean =
        oldItem.Id == newItem.Id

    override fun areContentsTheSame(oldItem: FolderItem, newItem: FolderItem): Boolean =
        oldItem == newItem

    /**
     * Returns null when the items are equal, so only changed items get the fixed marker string.
     */
    override fun getChangePayload(oldItem: FolderItem, newItem: FolderItem): Any? =
        if (oldItem != newItem) "Content changed" else null
}
