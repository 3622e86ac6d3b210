/*
 * Fetches the next-up episode for the given series with one authenticated GET built by
 * Api.nextUpUrl and returns the raw body.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

class ShowsNextUpLoader(
    private val mediaDetail: MediaVideoDetail,
    private val videoDetail: EmbyVideoDetail
) {
    suspend operator fun invoke(): String {
        // The item id is taken from the passed videoDetail rather than mediaDetail.videoDetail, so
        // the caller picks the series.
        return OkHttpUtilForVideoDetail.instance.executeGetWithToken(
            Api.nextUpUrl(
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
