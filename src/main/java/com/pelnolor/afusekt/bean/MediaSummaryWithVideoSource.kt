/*
 * Holds one media entry's summary and source fields as an immutable value.
 */
package com.pelnolor.afusekt.bean

/**
 * Data-class equality compares all sixteen fields, which the diff class below relies on.
 */
data class MediaSummaryWithVideoSource(
    val id: Int,
    val videoName: String,
    val videoId: String,
    val collection: Boolean,
    val fileName: String,
    val videoYear: String,
    val sourceFiles: String,
    val sourceType: String,
    val posterPath: String,
    val backdropPath: String,
    val see: Boolean,
    val voteAverage: Double,
    val path: String,
    val finish: Boolean,
    val date: Long,
    val isTv:Boolean) {

}
