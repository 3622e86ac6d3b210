/*
 * Immutable record of four required strings; likes is kept as text, not a number.
 */
package com.pelnolor.afusekt.bean

data class Hdclearart(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
