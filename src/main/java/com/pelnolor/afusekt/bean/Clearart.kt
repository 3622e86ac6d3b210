/*
 * Holds an id, lang, likes count and url; every field is a String.
 */
package com.pelnolor.afusekt.bean

data class Clearart(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
