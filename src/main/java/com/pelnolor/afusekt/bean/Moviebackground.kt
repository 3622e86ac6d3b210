/*
 * Immutable holder of four strings; two instances are equal only when all four fields match.
 */
package com.pelnolor.afusekt.bean

data class Moviebackground(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
