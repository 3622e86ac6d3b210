/*
 * Immutable holder of four strings; all fields are non-null, so construction requires every value.
 */
package com.pelnolor.afusekt.bean

data class Movieposter(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
