/*
 * Holds a response's base URL, token and user, with nullable status and message.
 */
package com.pelnolor.afusekt.bean

data class OpenSubBeanUserInfo(
    val base_url: String,
    val status: Int?,
    val token: String,
    val user: UserInfo,
    val message: String?
)
