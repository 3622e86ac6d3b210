/*
 * Wraps a list of RatingsResult values as one immutable value.
 */
package com.pelnolor.afusekt.bean

data class ContentRatings(
    val results: List<RatingsResult>
)
