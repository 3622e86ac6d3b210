/*
 * Immutable data class holding one TV item's identifiers, image tags, folder flag, runtime and
 * per-user data.
 */
package com.pelnolor.afusekt.bean

data class EmbyTvItem(
    val AirDays: List<Any>,
    val BackdropImageTags: List<String>,
    val Id: String,
    val ImageTags: EmbyTvImageTags,
    val IsFolder: Boolean,
    val Name: String,
    val RunTimeTicks: Long,
    val ServerId: String,
    val Type: String,
    val UserData: UserData
)
