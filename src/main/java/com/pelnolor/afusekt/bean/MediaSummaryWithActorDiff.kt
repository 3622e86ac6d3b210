/*
 * Supplies DiffUtils comparisons for MediaSummaryWithActor, matching MediaSummaryDiff's rules:
 * same item when sourceFiles match, same content only when every property, actor included, is
 * equal.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class MediaSummaryWithActorDiff : DiffUtils<MediaSummaryWithActor> {

    override fun areItemsTheSame(
        oldItem: MediaSummaryWithActor,
        newItem: MediaSummaryWithActor
    ): Boolean {
        // Entries that share sourceFiles but differ in actor still count as the same item.
        return oldItem.sourceFiles == newItem.sourceFiles

    }

    override fun areContentsTheSame(
        oldItem: MediaSummaryWithActor,
        newItem: MediaSummaryWithActor
    ): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: MediaSummaryWithActor,
        newItem: MediaSummaryWithActor
    ): Any? {
        // Any differing property, such as actor alone, yields the fixed string; otherwise null.
        return if (oldItem != newItem) {
            "Content changed"
        } else {
            null
        }
    }
}
