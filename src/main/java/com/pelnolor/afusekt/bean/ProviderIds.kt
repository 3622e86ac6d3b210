/*
 * Holds four identifier strings, each nullable, with value-based equality from data class.
 */
package com.pelnolor.afusekt.bean

data class ProviderIds(
    val Imdb: String?,
    val Tmdb: String?,
    val Tvdb: String?,
    val Wikipedia: String?
)
