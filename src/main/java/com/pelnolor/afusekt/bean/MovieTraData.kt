/*
 * Describes one video entry with its source, collection and viewing flags; every field is a
 * non-null val, so changes go through copy().
 */
package com.pelnolor.afusekt.bean

/**
 * Unlike the string dates in the other beans, date is stored as a Long.
 */
data class MovieTraData (
    val id:Int,
    val videoId: String,
    val sourceFiles: String,
    val sourceType: String,
    val sourceId: String,
    val voteAverage: Double,
    val videoName: String,
    val posterPath: String,
    val backdropPath: String,
    val collectionId: String,

    val collectionPosterPath: String,
    val collectionName: String,

    val categories: String,
    val collection: Boolean,

    val path: String,

    val show: Boolean,
    val date: Long,
    val see: Boolean,
    val finish: Boolean

)
