/*
 * Groups release_date text with certification, note, iso_639_1, descriptors and Int type.
 */
package com.pelnolor.afusekt.bean

data class ReleaseDate(
    val certification: String,
    val descriptors: List<Any>,
    val iso_639_1: String,
    val note: String,
    val release_date: String,
    val type: Int
)
