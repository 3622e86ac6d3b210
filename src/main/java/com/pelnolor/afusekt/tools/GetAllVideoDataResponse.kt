/*
 * Suspending callable posting result with token to Api.aliFileListUrl, returning the response body
 * text.
 */
package com.pelnolor.afusekt.tools

class GetAllVideoDataResponse(private var result: String, private val token:String) {
    suspend operator fun invoke(): String {
        return OkHttpUtil.getInstance().postJsonWithToken(Api.aliFileListUrl, result, token).body.string()
    }
}
