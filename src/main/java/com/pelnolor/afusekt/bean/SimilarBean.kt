package com.pelnolor.afusekt.bean

/**
 * One item of an Emby/Jellyfin similar-items reply; names keep the server's PascalCase keys.
 */
data class SimilarBean(
    val Id: String,
    val Name: String,
    val Type: String
)
