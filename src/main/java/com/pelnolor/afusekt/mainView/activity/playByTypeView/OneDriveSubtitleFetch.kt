/*
 * Fetches the children of a OneDrive item through Microsoft Graph and returns the raw response
 * body as unparsed text.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.OkHttpUtil

internal suspend fun fetchOneDriveChildren(childrenId: String, accessToken: String): String = OkHttpUtil.getInstance().getMicrosoftGraph(
    "$childrenId:/children",
    accessToken,
).body.string()
