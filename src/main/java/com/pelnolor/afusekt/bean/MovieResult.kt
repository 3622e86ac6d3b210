/*
 * Holds one movie record; being a data class, equality and copy() cover every constructor
 * property.
 */
package com.pelnolor.afusekt.bean

/**
 * Only the four nullable fields are var, so they can be reassigned after construction.
 */
data class MovieResult(
    val adult: Boolean,
    var backdrop_path: String?,
    val genre_ids: List<Int>,
    val id: String,
    val original_language: String,
    val original_title: String,
    val overview: String,
    val popularity: Double,
    var poster_path: String?,
    var release_date: String?,
    val title: String,
    val video: Boolean,
    var vote_average: Double?,
    val vote_count: Int,

    )
