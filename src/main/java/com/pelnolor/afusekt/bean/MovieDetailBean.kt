package com.pelnolor.afusekt.bean

/**
 * TMDB movie detail (with casts and release_dates appended). Names keep the payload's snake_case
 * keys. success is only present, as false, in an error reply; belongs_to_collection, casts,
 * imdb_id, production_companies and release_date may be missing or null.
 */
data class MovieDetailBean(
    val belongs_to_collection: BelongsToCollection?,
    val casts: Casts?,
    val id: Int,
    val imdb_id: String?,
    val overview: String,
    val production_companies: List<ProductionCompany>?,
    val release_date: String?,
    val release_dates: ReleaseDates,
    val runtime: Int,
    val success: Boolean?
) {
    /**
     * The collection a movie belongs to. TMDB sends id as a number; it is read into a String,
     * the type of the stored collectionId. Either image path may be null.
     */
    data class BelongsToCollection(
        val backdrop_path: String?,
        val id: String,
        val name: String,
        val poster_path: String?
    )
}
