/*
 * Pairs a TraktMovie with its progress as a Float, with data-class equality and copy.
 */
package com.pelnolor.afusekt.bean

data class TraktMovieProgress(
    val movie: TraktMovie,
    val progress: Float
)
