/*
 * Keeps one thumb's id, language, likes and url; likes is text.
 */
package com.pelnolor.afusekt.bean

data class Tvthumb(
    val id:String,
    val lang:String,
    val likes:String,
    val url:String
)
