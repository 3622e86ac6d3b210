/*
 * Describes one movie entry with its identity, images, rating, dates and user state. Because it is
 * a data class, equality compares every field, which the diff callbacks rely on. CommunityRating
 * becomes 0.0 when a caller omits it.
 */
package com.pelnolor.afusekt.bean

data class EmbyMovieItem(
    val BackdropImageTags: List<String>,
    val Id: String,
    val ImageTags: EmbyMovieImageTags,
    val IsFolder: Boolean,
    val ProductionYear: String,
    val EndDate:String?,
    val CanDelete: Boolean,
    val CanDownload: Boolean?,
    val CommunityRating:Double=0.0,
    val Status:String,
    val MediaType: String,
    val Name: String,
    val RunTimeTicks: Long,
    val ServerId: String,
    val Type: String,
    val UserData: UserData?,
    val SupportsSync: Boolean,
    val ProviderIds:ProviderIds
)
