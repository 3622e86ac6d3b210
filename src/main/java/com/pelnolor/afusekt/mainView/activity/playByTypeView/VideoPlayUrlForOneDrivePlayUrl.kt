/*
 * Resolves a playable OneDrive URL for tvData.path by passing the path and the video source to
 * OnedriveTools.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OnedriveTools

class VideoPlayUrlForOneDrivePlayUrl(private val tvData: TvData, private val videoSource: VideoSource) {
    suspend fun run(): String {
        return OnedriveTools.getVideoPlayUrlOneDrive(tvData.path, videoSource)
    }
}
