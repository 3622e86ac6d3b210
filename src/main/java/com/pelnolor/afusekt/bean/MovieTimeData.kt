/*
 * Pairs a non-null backdrop path with a release date kept as a string.
 */
package com.pelnolor.afusekt.bean

data class MovieTimeData(
    val backdropPath: String,
    val releaseDate: String
)
