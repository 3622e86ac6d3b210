/*
 * Pairs a backdrop path with genre IDs, which are kept as one string rather than a list.
 */
package com.pelnolor.afusekt.bean

data class TvGenreIdsData(
    val backdropPath: String,
    val genreIds: String
)
