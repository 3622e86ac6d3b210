/*
 * Holds one person record: nine read-only fields with capitalized names, plus five mutable fields
 * (domain, userId, token, sourceId, sourceType) that can be set after construction.
 */
package com.pelnolor.afusekt.bean

data class EmbyPersonBeanItem(
    val BackdropImageTags: List<String>,
    val CanDelete: Boolean,
    val Id: String,
    val ImageTags: ImageTags,
    val Name: String,
    val PrimaryImageAspectRatio: Double,
    val ServerId: String,
    val Type: String,
    val UserData: UserData,
    var domain: String,
    var userId: String,
    var token: String,
    var sourceId: String,
    var sourceType: String
)
