package com.pelnolor.afusekt.bean

/**
 * A TMDB person. The biography is read through getBiography(), so the property itself is private
 * (a public one would clash with that getter).
 */
data class TmdbPersonBean(
    private val biography: String
) {
    fun getBiography(): String = biography
}
