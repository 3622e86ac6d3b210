/*
 * Wraps a list of anime videos with a success flag and an error code and message.
 */
package com.pelnolor.afusekt.bean

data class DandanVideoList(
    val animes: List<AnimeVideo>,
    val errorCode: Int,
    val errorMessage: String,
    val success: Boolean
)
