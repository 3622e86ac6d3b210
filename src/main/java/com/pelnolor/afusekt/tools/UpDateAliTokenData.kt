/*
 * Suspending callable that turns response into JSON with a_2.i() and posts it to
 * Api.refreshAliTokenUrl with an empty token.
 */
package com.pelnolor.afusekt.tools

import androidx.datastore.preferences.protobuf.a_2

class UpDateAliTokenData(private val response:Map<*, *>) {
    suspend operator fun invoke():String{
        return OkHttpUtil.getInstance()
            .postJsonWithToken(
                Api.refreshAliTokenUrl,
                a_2.i().toJson(response), "").body.string()
    }
}
