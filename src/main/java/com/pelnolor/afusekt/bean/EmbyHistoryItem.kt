/*
 * Carries one history entry's media, series, image and user-data fields, plus domain, userId,
 * token, sourceId and sourceType, which are var and so can be reassigned after construction.
 */
package com.pelnolor.afusekt.bean

/**
 * As a data class, its equality and copy cover every constructor property, including the five
 * mutable ones.
 */
data class EmbyHistoryItem (
    val BackdropImageTags: List<String>?,

    val Id: String,

    val ImageTags: ImageTags,

    val IndexNumber: Int,

    val IsFolder: Boolean,

    val MediaType: String,

    val Name: String,

    val ParentBackdropImageTags: List<String>?,

    val ParentBackdropItemId: String,

    val ParentLogoItemId: String?,

    val ParentIndexNumber: Int,

    val ProviderIds: ProviderIds,

    val RunTimeTicks: Long,

    val SeasonId: String,

    val SeasonName: String,

    val SeriesId: String,

    val SeriesName: String,

    val SeriesPrimaryImageTag: String,

    val ServerId: String,

    val Type: String,

    val UserData: UserData,

    var domain: String,

    var userId: String,

    var token: String,

    var sourceId: String,

    var sourceType: String
)
