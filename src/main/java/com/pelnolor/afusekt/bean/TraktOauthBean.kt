/*
 * Holds a device authorization reply: codes, verification URL, expiry and polling interval.
 */
package com.pelnolor.afusekt.bean

data class TraktOauthBean(
    val device_code: String,
    val expires_in: Int,
    val interval: Int,
    val user_code: String,
    val verification_url: String
)
