/*
 * Immutable value holder for one item record. It combines the item's own numbering, images,
 * runtime and media fields with references to its parent series and season, plus the nested
 * UserData.
 */
package com.pelnolor.afusekt.bean

/**
 * Among the fields, only SeasonId and SeriesId accept null; every other property, including
 * ImageTags and UserData, is declared non-null.
 */
data class NextUpItem(
    val BackdropImageTags: List<Any?>,
    val CanDelete: Boolean,
    val Container: String,
    val Id: String,
    val ImageTags: ImageTags,
    val IndexNumber: Int,
    val IsFolder: Boolean,
    val MediaType: String,
    val Name: String,
    val ParentBackdropImageTags: List<String>,
    val ParentBackdropItemId: String,
    val ParentIndexNumber: Int,
    val ParentLogoImageTag: String,
    val ParentLogoItemId: String,
    val PremiereDate: String,
    val PrimaryImageAspectRatio: Double,
    val RunTimeTicks: Long,
    val SeasonId: String?,
    val SeasonName: String,
    val SeriesId: String?,
    val SeriesName: String,
    val SeriesPrimaryImageTag: String,
    val ServerId: String,
    val SupportsSync: Boolean,
    val Type: String,
    val UserData: UserData
)
