/*
 * Six optional id strings, each defaulting to empty rather than null, though null can still be
 * passed.
 */
package com.pelnolor.afusekt.bean

data class Ids(
    val imdb: String? = "",
    val slug: String? = "",
    val tmdb: String? = "",
    val trakt: String? = "",
    val tvdb: String? = "",
    val tvrage: String? = ""
)
