/*
 * Holds image dimensions and vote figures; only file_path may be null.
 */
package com.pelnolor.afusekt.bean

import androidx.annotation.Keep

@Keep
@Suppress("ClassName")
data class Logo(
    val aspect_ratio: Double,
    val file_path: String?,
    val height: Int,
    val iso_639_1: String,
    val vote_average: Double,
    val vote_count: Int,
    val width: Int
)
