/*
 * Holds one video source's settings; id, credentials, type and path are fixed, while token,
 * otpCode and flags can change.
 */
package com.pelnolor.afusekt.bean

data class VideoSourceNet(
    val id: String,
    val name: String,
    val account: String,
    val pass: String,
    val sourceType: String,
    var token: String,
    val path: String,
    var otpCode: String,
    var refresh: Boolean,
    var isScan: Boolean = true,
    var show: Boolean = true,
    var backup: String = "",
    var sort: Int= 0,
    var icon: String= ""
)
