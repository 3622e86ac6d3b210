/*
 * Holds one actor's metadata as a Kotlin data class, so equals, hashCode and copy work across
 * every property listed below.
 */
package com.pelnolor.afusekt.bean

/**
 * Every property is non-nullable and has no default, so each one must be supplied at construction;
 * the List<Any> fields give their elements no declared type.
 */
data class EmbyActorInfoBean(
    val BackdropImageTags: List<Any>,
    val CanDelete: Boolean,
    val CanDownload: Boolean,
    val DateCreated: String,
    val DisplayPreferencesId: String,
    val Etag: String,
    val ExternalUrls: List<ExternalUrl>,
    val ForcedSortName: String,
    val Id: String,
    val ImageTags: ImageTags,
    val LockData: Boolean,
    val LockedFields: List<Any>,
    val Name: String,
    val Overview: String,
    val PlayAccess: String,
    val PremiereDate: String,
    val PresentationUniqueKey: String,
    val PrimaryImageAspectRatio: Double,
    val ProductionLocations: List<String>,
    val ProviderIds: ProviderIds,
    val RemoteTrailers: List<Any>,
    val ServerId: String,
    val SortName: String,
    val TagItems: List<Any>,
    val Taglines: List<Any>,
    val Type: String,
    val UserData: UserData
)
