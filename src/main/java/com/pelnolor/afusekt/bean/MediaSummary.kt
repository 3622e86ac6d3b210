/*
 * Read-only data class for one media entry; its generated equals compares every constructor
 * property, and the diff class depends on that.
 */
package com.pelnolor.afusekt.bean

data class MediaSummary(
    val id: Int,
    val videoName: String,
    val videoId: String,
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
    val isTv: Boolean
)
