/*
 * Immutable pair of an episode number and a season number, compared by value.
 */
package com.pelnolor.afusekt.bean

data class TraktEpisode(
    val number: Int,
    val season: Int
)
