/*
 * Suspends until OnedriveTools.updateAliToken returns the token used for this source's OneDrive
 * requests.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OnedriveTools

internal suspend fun fetchOneDriveToken(source: VideoSource): String =
    OnedriveTools.updateAliToken(source)
