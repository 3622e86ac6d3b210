/*
 * Immutable four-string record; copy() changes chosen fields and keeps the rest unchanged.
 */
package com.pelnolor.afusekt.bean

data class Moviethumb(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
