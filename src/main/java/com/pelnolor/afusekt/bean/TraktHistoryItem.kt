/*
 * Immutable record whose movie and show may be null, unlike its episode, id and progress.
 */
package com.pelnolor.afusekt.bean

data class TraktHistoryItem(
    val episode: TraktHistoryEpisode,
    val id: String,
    val movie: Movie?,
    val paused_at: String,
    val progress: Double,
    val show: Show?,
    val type: String
)
