/*
 * Immutable record joining episode, movie and show values; none of its fields is nullable.
 */
package com.pelnolor.afusekt.bean

data class TraktHistoryBeanItem(
    val action: String,
    val episode: TraktHistoryEpisode,
    val id: String,
    val movie: TraktMovie,
    val show: Show,
    val type: String,
    val watched_at: String
)
