/*
 * Read-only player state: three flags, repeat mode, integer rate and subtitle offset.
 */
package com.pelnolor.afusekt.bean

data class PlayState(
    val CanSeek: Boolean,
    val IsMuted: Boolean,
    val IsPaused: Boolean,
    val PlaybackRate: Int,
    val RepeatMode: String,
    val SubtitleOffset: Int
)
