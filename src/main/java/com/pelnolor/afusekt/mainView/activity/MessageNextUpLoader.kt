/*
 * Fetches the next-up item for the current video with one authenticated GET built by Api.nextUpUrl
 * and returns the body text.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

class MessageNextUpLoader(
    private val mediaDetail: MediaVideoDetail
) {
    suspend operator fun invoke(): String {
        // The item id is read from mediaDetail.videoDetail.Id, not from a detail passed in.
        return OkHttpUtilForVideoDetail.instance.executeGetWithToken(
            Api.nextUpUrl(
                mediaDetail.domain,
                mediaDetail.userId,
                mediaDetail.videoDetail.Id,
                mediaDetail.token,
                mediaDetail.clientId
            ),
            mediaDetail.clientId,
            mediaDetail.token
        ).body.string()
    }
}
