/*
 * Fetches the raw JSON of the items under one parent folder, with URL and auth taken from the
 * source's path, token and type.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil

internal suspend fun fetchEmbyMovieJson(
    videoSource: VideoSource,
    recursive: Boolean,
    userId: String,
    folderId: String,
    includeItemTypes: String,
): String {
    // Caps each list at 20 items sorted by DateCreated; the caller passes an empty
    // includeItemTypes for libraries other than tvshows and movies.
    val itemListUrl = Api.itemListUrl(
        domain = videoSource.path,
        userId = userId,
        parentId = folderId,
        token = videoSource.token,
        IncludeItemTypes = includeItemTypes,
        recursive = recursive,
        limit = "20",
        sortBy = "DateCreated",
        requestMediaType = videoSource.sourceType
    )
    return OkHttpUtil.getWithAuthHeader(
        itemListUrl,
        videoSource.sourceType,
        videoSource.token
    ).body.string()
}
