package com.pelnolor.afusekt.recyclerviewAdapter

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser

/**
 * Uploads the subtitle file for server-side conversion and returns the new path.
 */
fun smbSubtitleNewPath(
    smbPath: String,
    userAccount: String,
    userToken: String
): String {
    // Blocking call; callers must keep it off the main thread.
    return OkHttpUtilForUser.getInstance().uploadFile(
        smbPath,
        Api.subtitleConvertUrl,
        userAccount,
        userToken
    )
}
