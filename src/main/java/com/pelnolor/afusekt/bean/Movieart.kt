/*
 * Immutable holder of four strings; equality, hashing and copy() compare all four fields.
 */
package com.pelnolor.afusekt.bean

data class Movieart(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
