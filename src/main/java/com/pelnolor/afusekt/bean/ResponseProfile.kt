/*
 * Immutable value holding a response profile's Container, MimeType and Type strings.
 */
package com.pelnolor.afusekt.bean

data class ResponseProfile(
    val Container: String,
    val MimeType: String,
    val Type: String
)
