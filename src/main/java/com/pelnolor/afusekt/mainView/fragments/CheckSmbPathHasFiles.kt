/*
 * Opens an SMB connection to the given path and address with the video source's account and
 * password, and reports whether listing there returns any entries.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.SmbConnection

internal suspend fun checkSmbPathHasFiles(
    path: String,
    finalIp: String,
    videoSource: VideoSource
): Boolean {
    val fileList =
        SmbConnection.getInstance()
            .connect(
                path,
                finalIp,
                videoSource.account,
                videoSource.pass
            ).list()
    return fileList.isNotEmpty()
}
