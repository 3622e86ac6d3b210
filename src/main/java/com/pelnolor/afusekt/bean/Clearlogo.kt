/*
 * Same four string fields as the other art types: id, lang, likes, url.
 */
package com.pelnolor.afusekt.bean

data class Clearlogo(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
