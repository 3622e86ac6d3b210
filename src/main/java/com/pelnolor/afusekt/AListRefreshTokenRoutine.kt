/*
 * Loads every video source on the IO dispatcher, then posts a login request for each source of
 * type "alist", built from its stored OTP code, password and account. Each reply goes to
 * AListRefreshTokenCallback, which saves the new token on that source.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.bean.AListLoginBean
import com.pelnolor.afusekt.tools.OkHttpUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshAListTokens(activity: MainActivity) {

    val sources = withContext(Dispatchers.IO) {
        AppDatabase.getDatabase(activity.applicationContext).getVideoSourceDao().allSources()
    }
    sources.forEach {
        if (it.sourceType == "alist") {
            // The id holds the server address before the first '*'
            val keysUrls = it.id.split("*")
            val urlPra=AListLoginBean(it.otpCode, it.pass, it.account).toJson()


            // Removing a trailing slash keeps the joined address free of a double slash before
            // api/auth/login.
            OkHttpUtil.getInstance().postJsonAsync(
                keysUrls[0].removeSuffix("/") + "/api/auth/login",
                urlPra,
                AListRefreshTokenCallback(it,activity)
            )
        }
    }
}
