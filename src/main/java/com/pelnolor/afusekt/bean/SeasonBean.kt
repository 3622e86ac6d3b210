package com.pelnolor.afusekt.bean

/**
 * TMDB season detail (with credits appended). air_date and episodes may be null.
 */
data class SeasonBean(
    val air_date: String?,
    val credits: Credits,
    val episodes: List<Episode>?
)
