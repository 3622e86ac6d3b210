/*
 * Compares two media records for list diffing by source identity, full equality and a change
 * payload.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class MediaSummaryWithVideoSourceDiff : DiffUtils<MediaSummaryWithVideoSource> {
    override fun areItemsTheSame(
        oldItem: MediaSummaryWithVideoSource,
        newItem: MediaSummaryWithVideoSource
    ): Boolean {
        // Records with equal sourceFiles count as the same item, whatever their other fields hold.
        return oldItem.sourceFiles == newItem.sourceFiles
    }

    override fun areContentsTheSame(
        oldItem: MediaSummaryWithVideoSource,
        newItem: MediaSummaryWithVideoSource
    ): Boolean {
        // A change in any of the sixteen fields makes the contents differ.
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: MediaSummaryWithVideoSource,
        newItem: MediaSummaryWithVideoSource
    ): Any? {
        // Returns a fixed marker string when the records differ, and null when they are equal.
        return if (oldItem != newItem) {
            "Content changed"
        } else {
            null
        }
    }
}
