/*
 * Fetches the secret key address and returns the response body as a string.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser

private class TokenCheckDataCoroutine {
    suspend fun invokeSuspend(): String {
        return OkHttpUtilForUser.getInstance().get(Api.secretKeyUrl).body.string()
    }
}
