/*
 * Resolves a OneDrive play URL for an item by passing its path and source to OnedriveTools.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OnedriveTools

private suspend fun getOneDrivePlayUrl(data: TvData, source: VideoSource): String {
    return OnedriveTools.getVideoPlayUrlOneDrive(data.path, source)
}
