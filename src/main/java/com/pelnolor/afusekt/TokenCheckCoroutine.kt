/*
 * Sends a GET request to the secret key address on the default dispatcher and discards the
 * response.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class TokenCheckCoroutine {
    suspend fun invokeSuspend() {
        try {
            withContext(Dispatchers.Default) {
                OkHttpUtilForUser.getInstance().get(Api.secretKeyUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
