/*
 * Fetches the raw JSON of up to 24 next-up episodes for a user, passing the token to
 * executeGetWithToken; the fragment calls it only for jellyfin sources.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

internal suspend fun fetchJellyfinNextUp(
    domain: String,
    userId: String,
    videoSource: VideoSource,
): String {
    // The user id goes in the query here, not in the path as in the resume request.
    return OkHttpUtilForVideoDetail.executeGetWithToken(
        domain + "/Shows/NextUp?Limit=24&Fields=PrimaryImageAspectRatio%2CDateCreated%2CPath%2CProviderIds&UserId=" +
                "${userId}&ImageTypeLimit=1&EnableImageTypes=Primary%2CBackdrop%2CBanner%2CThumb&EnableTotalRecordCount=false&DisableFirstEpisode=false&EnableResumable=false&EnableRewatching=true",
        videoSource.sourceType,
        videoSource.token
    ).body.string()
}
