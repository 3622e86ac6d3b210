/*
 * Fetches the season list for the given series with one authenticated GET and returns the body
 * text unparsed.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

class ShowsDataLoader(
    private val mediaDetail: MediaVideoDetail,
    private val videoDetail: EmbyVideoDetail
) {
    suspend operator fun invoke(): String {
        // The series id comes from the passed videoDetail, not from mediaDetail.videoDetail, so
        // the caller chooses which series is queried.
        return OkHttpUtilForVideoDetail.instance.executeGetWithToken(
            Api.seasonsUrl(
                mediaDetail.domain,
                mediaDetail.userId,
                videoDetail.Id,
                mediaDetail.token,
                mediaDetail.clientId
            ),
            mediaDetail.clientId,
            mediaDetail.token
        ).body.string()
    }
}
