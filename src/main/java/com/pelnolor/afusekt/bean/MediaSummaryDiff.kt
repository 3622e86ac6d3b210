/*
 * Supplies the DiffUtils comparisons for MediaSummary: identity by sourceFiles, content by full
 * data-class equality.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class MediaSummaryDiff : DiffUtils<MediaSummary> {

    override fun areItemsTheSame(oldItem: MediaSummary, newItem: MediaSummary): Boolean {
        // Entries with equal sourceFiles count as the same item even when id or other fields
        // differ.
        return oldItem.sourceFiles == newItem.sourceFiles
    }

    override fun areContentsTheSame(oldItem: MediaSummary, newItem: MediaSummary): Boolean {
        return oldItem == newItem
    }

    /**
     * Returns the same fixed string for any change, so the payload never says which property
     * changed.
     */
    override fun getChangePayload(oldItem: MediaSummary, newItem: MediaSummary): Any? {
        return if (oldItem != newItem) {
            "Content changed"
        } else {
            null
        }
    }
}
