/*
 * Same fields as MediaSummary without videoId, plus actor; the generated equality therefore also
 * compares actor.
 */
package com.pelnolor.afusekt.bean

data class MediaSummaryWithActor(
    val id: Int,
    val videoName: String,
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
    val isTv: Boolean,
    val actor: String
)
