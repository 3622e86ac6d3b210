/*
 * Immutable episode value holding its Ids, number, season and title, compared by value.
 */
package com.pelnolor.afusekt.bean

data class TraktHistoryEpisode(
    val ids: Ids,
    val number: Int,
    val season: Int,
    val title: String
)
