/*
 * Holds one media category entry: read-only item fields plus reassignable domain, userId, token
 * and source fields.
 */
package com.pelnolor.afusekt.bean

/**
 * Equals and hashCode cover the var fields, so reassigning one changes the hash.
 */
data class MediaCategoryItem(
    val BackdropImageTags: List<String>,
    val CanDelete: Boolean,
    val Id: String,
    val ImageTags: ImageTags,
    val Name: String,
    val Prefix: String,
    val PrimaryImageAspectRatio: Double,
    val ServerId: String,
    val SupportsSync: Boolean,
    val Type: String,
    val UserData: UserData,
    var background: Int,
    var domain: String,
    var userId: String,
    var token: String,
    var sourceId: String,
    var sourceType: String,
)
