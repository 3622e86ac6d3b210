/*
 * Tells a list differ how to compare movie items: Id decides identity, and full data-class
 * equality decides content. A fixed payload string is returned whenever contents differ.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class EmbyMovieItemDiff : DiffUtils<EmbyMovieItem> {
    override fun areItemsTheSame(oldItem: EmbyMovieItem, newItem: EmbyMovieItem): Boolean {
        return oldItem.Id == newItem.Id
    }

    override fun areContentsTheSame(oldItem: EmbyMovieItem, newItem: EmbyMovieItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: EmbyMovieItem, newItem: EmbyMovieItem): Any? {
        // Equal items give null, so no partial-change payload is sent for them.
        return if (oldItem != newItem) "Content changed" else null
    }
}
