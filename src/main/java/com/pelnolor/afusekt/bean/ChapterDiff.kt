/*
 * Supplies the comparison rules for old and new Chapter lists: identity by chapterIndex, contents
 * by equals, and a marker payload on change.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class ChapterDiff: DiffUtils<Chapter> {
    override fun areItemsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
        return oldItem.chapterIndex == newItem.chapterIndex
    }

    override fun areContentsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: Chapter, newItem: Chapter): Any? {
        // Every unequal pair yields the same fixed marker string, not a description of which
        // fields changed.
        return if (oldItem == newItem) null else "Content changed"

    }
}
