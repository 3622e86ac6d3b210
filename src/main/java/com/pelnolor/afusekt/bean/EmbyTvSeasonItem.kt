/*
 * Immutable data class describing one season: its own id, index number and image tags, the owning
 * series' ids, name and image tags, and per-user data.
 */
package com.pelnolor.afusekt.bean

data class EmbyTvSeasonItem(
    val BackdropImageTags: List<Any>,
    val Id: String,
    val ImageTags: EmbyTvSeasonImageTags,
    val IndexNumber: Int,
    val IsFolder: Boolean,
    val Name: String,
    val ParentBackdropImageTags: List<String>,
    val ParentBackdropItemId: String,
    val ParentLogoImageTag: String,
    val ParentLogoItemId: String,
    val SeriesId: String,
    val SeriesName: String,
    val SeriesPrimaryImageTag: String,
    val ServerId: String,
    val Type: String,
    val UserData: UserData
)
