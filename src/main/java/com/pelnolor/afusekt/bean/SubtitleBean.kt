/*
 * Subtitle entry whose name and select flag can change; path, token, videoId and codec default to
 * empty strings.
 */
package com.pelnolor.afusekt.bean

data class SubtitleBean(
    var name: String,
    var path: String = "",
    var select: Boolean,
    val token: String = "",
    val videoId: String = "",
    val codec: String = "",
)
