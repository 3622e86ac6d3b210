package com.pelnolor.afusekt.bean

/**
 * Same shape as Tvbanner; likes is a String, like every field.
 */
data class Seasonposter(
    val id:String,
    val lang:String,
    val likes:String,
    val url:String
)
