/*
 * Immutable record pairing an Ids value with a title and year.
 */
package com.pelnolor.afusekt.bean

data class Movie(
    val ids: Ids,
    val title: String,
    val year: Int
)
