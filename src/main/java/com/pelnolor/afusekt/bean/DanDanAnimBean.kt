/*
 * Wraps a list of anime results with success, error code and message, plus a flag for further
 * results.
 */
package com.pelnolor.afusekt.bean

data class DanDanAnimBean(
    val animes: List<Anime>,
    val errorCode: Int,
    val errorMessage: String,
    val hasMore: Boolean,
    val success: Boolean
)
