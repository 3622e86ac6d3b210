/*
 * Four non-null strings with no defaults, so every value must be given at construction.
 */
package com.pelnolor.afusekt.bean

data class Hdmovielogo(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
