/*
 * Wraps one page of search results with page, per-page size and total counts.
 */
package com.pelnolor.afusekt.bean

data class OpenSubtitleSearchResultBean(
    val data: List<OpenSubtitleSearchResultData>,
    val page: Int,
    val per_page: Int,
    val total_count: Int,
    val total_pages: Int
)
