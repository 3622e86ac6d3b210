/*
 * One page of MovieResult entries with total page and result counts.
 */
package com.pelnolor.afusekt.bean

data class MovieBean(
    val page: Int,
    val results: List<MovieResult>,
    val total_pages: Int,
    val total_results: Int
)
