/*
 * Pairs a backdrop path with a first air date, which is kept as text, not a parsed date.
 */
package com.pelnolor.afusekt.bean

data class TvTimeData(
    val backdropPath: String,
    val firstAirDate: String
)
