/*
 * Keeps one poster's id, language, likes and url, all as text.
 */
package com.pelnolor.afusekt.bean

data class Tvposter(
    val id:String,
    val lang:String,
    val likes:String,
    val url:String
)
