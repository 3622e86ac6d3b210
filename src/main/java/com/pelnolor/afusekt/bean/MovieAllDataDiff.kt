/*
 * Compares MovieAllData entries: the same item when ids match, the same contents only when every
 * field is equal.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class MovieAllDataDiff : DiffUtils<MovieAllData> {
    override fun areItemsTheSame(oldItem: MovieAllData, newItem: MovieAllData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MovieAllData, newItem: MovieAllData): Boolean {
        // Same id with a flipped see or finish flag counts as changed.
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: MovieAllData, newItem: MovieAllData): Any? {
        // Fixed text marker when anything differs, otherwise null.
        return if (oldItem != newItem) "Content changed" else null
    }
}
