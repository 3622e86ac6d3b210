/*
 * Returns the Graph response body for path as text, or null when there is none.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.OkHttpUtil

fun fileBrowserOneDriveToken(token: String, path: String): String? {
    val call = OkHttpUtil.getInstance().getMicrosoftGraph(token, path)
    return call.body?.string()
}
