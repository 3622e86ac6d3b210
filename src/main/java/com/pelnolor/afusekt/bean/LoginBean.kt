/*
 * Carries login fields and serializes itself to JSON with Gson.
 */
package com.pelnolor.afusekt.bean

import androidx.annotation.Keep
import com.google.gson.GsonBuilder

@Keep
data class LoginBean(
    var account:String?,
    var password: String?, var username: String?,val sha256: String="",val deviceId:String="",val deviceModel:String="",
){
    fun toJson(): String {
        // Default Gson drops null properties, so an unset account, password or username is left
        // out of the output.
        val gson = GsonBuilder()
            .create()
        return gson.toJson(this)
    }
}
