package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OnedriveTools

suspend fun PlayViewExo2.oneDriveToken(videoSource: VideoSource): String {
    // Returns the refreshed token for this source.
    return OnedriveTools.updateAliToken(videoSource)
}
