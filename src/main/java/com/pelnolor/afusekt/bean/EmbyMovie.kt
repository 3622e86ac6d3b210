/*
 * Wraps a list of movie items together with an integer record count.
 */
package com.pelnolor.afusekt.bean

data class EmbyMovie(
    val Items: List<EmbyMovieItem>,
    val TotalRecordCount: Int
)
