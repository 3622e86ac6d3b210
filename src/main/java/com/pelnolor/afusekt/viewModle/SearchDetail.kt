/*
 * Pairs an ApiSite search result with its optional VideoDetail, compared by both.
 */
package com.pelnolor.afusekt.viewModle

data class SearchDetail(
    val searchResult: ApiSite,
    val videoDetail: VideoDetail?
)
