/*
 * Describes one direct-play entry with four strings: audio codec, container, type and video codec.
 */
package com.pelnolor.afusekt.bean

data class DirectPlayProfile(
    val AudioCodec: String,
    val Container: String,
    val Type: String,
    val VideoCodec: String
)
