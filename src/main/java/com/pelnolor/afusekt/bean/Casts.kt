package com.pelnolor.afusekt.bean

/**
 * The TMDB "casts" object as stored in the actor and credits columns. cast is null when the stored
 * JSON has no list.
 */
data class Casts(
    val cast: List<Cast>?
)
