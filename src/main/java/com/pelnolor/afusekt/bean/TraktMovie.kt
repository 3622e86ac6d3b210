/*
 * Immutable movie value with Ids, title and year, with the year kept as a String.
 */
package com.pelnolor.afusekt.bean

data class TraktMovie(
    val ids: Ids,
    val title: String,
    val year: String
)
