/*
 * Fetches driveRoot's children through Microsoft Graph with the token and returns the raw body, or
 * null when there is none.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.OkHttpUtil

internal fun oneDriveChildrenBody(driveRoot: String, token: String): String? {
    return OkHttpUtil.getInstance().getMicrosoftGraph("${driveRoot}:/children", token).body?.string()
}
