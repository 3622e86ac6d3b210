/*
 * Same four fields as Hdclearart, but as a separate class, so instances of the two never compare
 * equal.
 */
package com.pelnolor.afusekt.bean

data class Hdmovieclearart(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
