package com.pelnolor.afusekt.bean

/**
 * TMDB TV show detail (with content_ratings and external_ids appended). Names keep the payload's
 * snake_case keys; production_companies may be null.
 */
data class TvDetail(
    val content_ratings: ContentRatings,
    val external_ids: ExternalIds,
    val first_air_date: String,
    val id: Int,
    val overview: String,
    val production_companies: List<ProductionCompany>?,
    val vote_average: Double
)
