/*
 * Holds one TV entry's ID, name, genre IDs, poster and backdrop paths, all as plain strings.
 */
package com.pelnolor.afusekt.bean

data class TvCheckData(
    val tvID: String,
    val tvName: String,
    val genreIds: String,
    val posterPath: String,
    val backdropPath: String
)
