/*
 * Diff rules for search results: rows match by videoId rather than id, so two records with the
 * same videoId count as one item. Contents are compared by whole-record equality.
 */
package com.pelnolor.afusekt.liveData

import com.pelnolor.afusekt.interfacePack.DiffUtils

class MovieDataItemSearchDiff : DiffUtils<MovieData> {
    override fun areContentsTheSame(oldItem: MovieData, newItem: MovieData): Boolean {
        return oldItem.equals(newItem) && oldItem.videoName == newItem.videoName
    }

    override fun areItemsTheSame(oldItem: MovieData, newItem: MovieData): Boolean {
        return oldItem.videoId == newItem.videoId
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
