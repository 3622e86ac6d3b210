/*
 * Immutable row holding a video's identifiers, file name, rating, release date, poster and
 * collection details, and the see and finish flags.
 */
package com.pelnolor.afusekt.bean

data class MovieAllData(
    val id: Int,
    val videoId: String,
    val fileName: String,
    val voteAverage: Double,
    val releaseDate: String,
    val videoName: String,
    val posterPath: String,
    val collectionId: String,
    val collectionPosterPath: String,
    val collectionName: String,
    val see: Boolean,
    val finish: Boolean
)
