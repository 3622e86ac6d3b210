/*
 * Suspending callable posting request with token to Api.aliFileGetUrl, returning the body text.
 */
package com.pelnolor.afusekt.tools

class SyncALiyunDetail(private val request:String, private val token:String) {

    suspend operator fun invoke():String{
        return OkHttpUtilForVideoSync.getInstance().executePost(Api.aliFileGetUrl, request, token).body.string()
    }
}
