/*
 * Groups a rating string with its iso_3166_1 code and untyped descriptors.
 */
package com.pelnolor.afusekt.bean

data class RatingsResult(
    val descriptors: List<Any>,
    val iso_3166_1: String,
    val rating: String
)
