/*
 * Fetches the children listing of a OneDrive path through Microsoft Graph and returns the raw
 * response body as a string.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.OkHttpUtil

suspend fun PlayViewExo2.oneDriveChildren(driveId: String, path: String): String {
    // 获取远程目录
    return OkHttpUtil.getInstance().getMicrosoftGraph(
        "$driveId:/children", path
    ).body.string()
}
