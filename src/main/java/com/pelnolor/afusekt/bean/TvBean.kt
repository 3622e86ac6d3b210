/*
 * Holds one page of TV results with the page number and overall page and result totals.
 */
package com.pelnolor.afusekt.bean

data class TvBean(
    val page: Int,
    val results: List<TVResult>,
    val total_pages: Int,
    val total_results: Int
)
