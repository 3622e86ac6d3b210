/*
 * Pairs cast and crew lists; both are nullable, so callers must null-check each.
 */
package com.pelnolor.afusekt.bean

data class Credits(
    val cast: List<Cast>?,
    val crew: List<Crew>?
)
