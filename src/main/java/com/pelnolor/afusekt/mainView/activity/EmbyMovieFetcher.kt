/*
 * Builds the item list URL for one page of the library and returns the raw JSON body for the
 * caller to parse. Sort field, sort order and favorite filter come from stored preferences and the
 * activity, so changing them changes the next page request.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.SpUtil

/** 请求 Emby 媒体列表，返回 JSON 字符串 */
suspend fun fetchEmbyMovies(
    source: VideoSource,
    userId: String,
    searchTerm: String,
    filter: String,
    startIndex: Int,
    view: AllVideoView,
    years: String?,
    genres: String?
): String {
    val path = source.path
    val token = source.token
    // Any non-empty filter string turns filtering on.
    val hasFilter = (filter != "")
    val sortName = SpUtil.getInstance()
        .getString(view.applicationContext, "all_video_sort_emby", "SortName")
    val sortOrder = view.sortOrder
    val favFilter = SpUtil.getInstance()
        .getString(view.applicationContext, "IsFavorite", "")
    val yearArg = years ?: ""
    val genreArg = genres ?: ""

    // The page size is fixed at 50 and startIndex is the offset, so the third page starts at 100;
    // null years and genres are sent as empty strings.
    val itemListUrl = Api.itemListUrl(
        path, userId, searchTerm, token, filter, hasFilter,
        "50", startIndex,
        sortName, sortOrder,
        source.sourceType, favFilter,
        TagIds = yearArg, StudioIds = genreArg
    )
    val responseBody = OkHttpUtil.getInstance().getWithAuthHeader(
        itemListUrl, source.sourceType, source.token
    )
    return responseBody.body!!.string()
}
