/*
 * Gets an access token for the given video source by delegating to OnedriveTools.updateAliToken.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OnedriveTools

internal suspend fun fetchOneDriveToken(source: VideoSource): String = OnedriveTools.updateAliToken(source)
