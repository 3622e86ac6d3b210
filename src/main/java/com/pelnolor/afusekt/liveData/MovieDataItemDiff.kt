/*
 * Diff rules for MovieData lists: rows match by numeric id, contents match by full data-class
 * equality, and any difference yields the fixed "Content changed" payload.
 */
package com.pelnolor.afusekt.liveData

import com.pelnolor.afusekt.interfacePack.DiffUtils

class MovieDataItemDiff : DiffUtils<MovieData> {
    override fun areContentsTheSame(oldItem: MovieData, newItem: MovieData): Boolean {
        return oldItem.equals(newItem)
    }

    override fun areItemsTheSame(oldItem: MovieData, newItem: MovieData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun getChangePayload(oldItem: MovieData, newItem: MovieData): Any? {
        return if (!oldItem.equals(newItem)) {
            // 内容不同
            "Content changed"
        } else {
            null
        }
    }

}
