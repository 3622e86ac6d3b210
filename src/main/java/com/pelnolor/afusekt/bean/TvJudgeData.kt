/*
 * Holds a video file's name and path; size defaults to 0 when not given.
 */
package com.pelnolor.afusekt.bean

data class TvJudgeData(
    val fileName: String,
    val videoPath: String,
    val size: Long = 0
)
