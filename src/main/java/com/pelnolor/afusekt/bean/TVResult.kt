package com.pelnolor.afusekt.bean

/**
 * One TMDB TV search result. Paths and vote average may be null and can be reassigned, so callers
 * can fill in defaults; every other field is fixed.
 */
data class TVResult(
    var backdrop_path: String?,
    val first_air_date: String,
    val genre_ids: List<Int>,
    val id: String,
    val name: String,
    val original_name: String,
    val overview: String,
    var poster_path: String?,
    var vote_average: Double?
)
