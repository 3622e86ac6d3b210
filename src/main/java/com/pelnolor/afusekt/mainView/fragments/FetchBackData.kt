/*
 * Serializes the map with Gson and posts it with the saved "token" setting to the source-add
 * endpoint, returning the response body as text.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import com.google.gson.Gson

fun VideoLibraryFragment.fetchBackData(map: Map<String, String>): String {
    val res =
        OkHttpUtilForUser.getInstance().postJsonWithToken(
            Api.sourceAddUrl, Gson().toJson(map),SpUtil.getInstance().getSettingStringOrDefault(
            requireContext(), "token",""))
    // The !! throws when the response has no body.
    return res.body!!.string()
}
