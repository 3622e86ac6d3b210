/*
 * Playback state with defaults on every field, so constructor arguments are optional.
 */
package com.pelnolor.afusekt.bean

data class UserData(
    var IsFavorite: Boolean = false,
    val LastPlayedDate: String? = "",
    val PlayCount: Long = 0L,
    val PlaybackPositionTicks: Long = 0L,
    var Played: Boolean? = false,
    var UnplayedItemCount: Int? = 0
)
