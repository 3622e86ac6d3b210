/*
 * Diff rules for play history: entries match by id and contents by full equality, which covers
 * progress too, so a change in progress alone marks the row changed and yields "Content changed".
 */
package com.pelnolor.afusekt.liveData

import com.pelnolor.afusekt.interfacePack.DiffUtils

class PlayHistoryItemDiff : DiffUtils<PlayHistoryData> {
    override fun areContentsTheSame(oldItem: PlayHistoryData, newItem: PlayHistoryData): Boolean {
        return oldItem.equals(newItem) && oldItem.progress == newItem.progress
    }

    override fun areItemsTheSame(oldItem: PlayHistoryData, newItem: PlayHistoryData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun getChangePayload(oldItem: PlayHistoryData, newItem: PlayHistoryData): Any? {
        return if (!oldItem.equals(newItem)) {
            // 内容不同
            "Content changed"
        } else {
            null
        }
    }

}
