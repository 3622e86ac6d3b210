/*
 * Tells a DiffUtils consumer how history items compare: identity by Id, content by data-class
 * equality plus playback position, and a text payload when items differ.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class EmbyHistoryItemDiff: DiffUtils<EmbyHistoryItem> {
    override fun areItemsTheSame(oldItem: EmbyHistoryItem, newItem: EmbyHistoryItem): Boolean {
        return oldItem.Id == newItem.Id
    }

    override fun areContentsTheSame(oldItem: EmbyHistoryItem, newItem: EmbyHistoryItem): Boolean {
        return oldItem == newItem && oldItem.UserData.PlaybackPositionTicks == newItem.UserData.PlaybackPositionTicks
    }

    override fun getChangePayload(oldItem: EmbyHistoryItem, newItem: EmbyHistoryItem): Any? {
        // Any differing property yields the payload, while equal items give null.
        return if (oldItem != newItem) {
            "Content changed"
        } else {
            null
        }
    }
}
