/*
 * Plain value holding an id, language, likes and url, all as strings.
 */
package com.pelnolor.afusekt.bean

data class Characterart(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
