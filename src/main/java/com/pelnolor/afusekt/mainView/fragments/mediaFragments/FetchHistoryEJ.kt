/*
 * Fetches the raw JSON of a user's resume list, up to 12 video items, through a URL whose form
 * depends on the source type.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SystemTool

internal suspend fun fetchHistoryEJ(
    videoSource: VideoSource,
    userId: String
): String {
    val domain = videoSource.path

    val token = videoSource.token

    // Only "emby" gets the /emby prefix and the token, client and device details in the query; any
    // other type, jellyfin included, uses the bare path with no token in the URL.
    val url = if (videoSource.sourceType == "emby") {
            val deviceName = SystemTool.getDeviceModel()
            // secondString and firstString fill the device id and client version parameters.
            val deviceId = MyApplication.getInstance().secondString
            val version = MyApplication.getInstance().firstString
            "${domain}/emby/Users/${userId}/Items/Resume?Recursive=true&IncludeItemTypes=&" +
                    "Fields=ProviderIds&StartIndex=0&ImageTypeLimit=1&EnableImageTypes=Primary%2CBackdrop%2CThumb%2CLogo&MediaTypes=Video&Limit=12&X-Emby-Token=$token&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=${deviceName}&X-Emby-Device-Id=${deviceId}&X-Emby-Client-Version=${version}"
        } else {
            "${domain}/Users/${userId}/Items/Resume?Recursive=true&IncludeItemTypes=&Fields=ProviderIds&StartIndex=0&ImageTypeLimit=1&EnableImageTypes=Primary%2CBackdrop%2CThumb&MediaTypes=Video&Limit=12"
        }
    return OkHttpUtilForVideoDetail.executeGetWithToken(
        url,
        videoSource.sourceType,
        videoSource.token
    ).body.string()
}
