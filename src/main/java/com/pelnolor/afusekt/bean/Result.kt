/*
 * Immutable pairing of an iso_3166_1 string with its ReleaseDate list.
 */
package com.pelnolor.afusekt.bean

data class Result(
    val iso_3166_1: String,
    val release_dates: List<ReleaseDate>
)
