/*
 * Tells a list differ how to compare SubtitleFile entries: identity by file_id, contents by
 * equals.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class OpenSubtitleSearchResultItemDiff:DiffUtils<SubtitleFile> {
    override fun areContentsTheSame(oldItem: SubtitleFile, newItem: SubtitleFile): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: SubtitleFile, newItem: SubtitleFile): Boolean {
        return oldItem.file_id == newItem.file_id
    }

    override fun getChangePayload(oldItem: SubtitleFile, newItem: SubtitleFile): Any? {
    // Equal items give null; an item with the same file_id but different contents gets a non-null
    // marker.
    return if(oldItem != newItem) "Content changed" else null
    }
}
