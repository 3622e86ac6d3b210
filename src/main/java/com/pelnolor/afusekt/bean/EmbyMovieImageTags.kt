/*
 * Holds a movie item's two image tag strings; only Primary is nullable and can be reassigned.
 */
package com.pelnolor.afusekt.bean

data class EmbyMovieImageTags(
    val Logo: String,
    var Primary: String?
)
