/*
 * Immutable holder of six strings; equality and copy() cover disc and disc_type as well.
 */
package com.pelnolor.afusekt.bean

data class Moviedisc(
    val disc: String,
    val disc_type: String,
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
