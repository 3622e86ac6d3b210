/*
 * Holds one media-server source's details as an immutable record: identity strings, folder and
 * permission flags, child count and nested ImageTags, ProviderIds and UserData objects.
 */
package com.pelnolor.afusekt.bean

/**
 * Every property is non-nullable, and equals, hashCode and copy compare all of them; the List<Any>
 * fields keep their elements untyped, so readers must cast each element.
 */
data class MediaServerSourceDetailBean(
    val BackdropImageTags: List<Any>,
    val CanDelete: Boolean,
    val CanDownload: Boolean,
    val ChildCount: Int,
    val CollectionType: String,
    val DateCreated: String,
    val DisplayPreferencesId: String,
    val Etag: String,
    val ExternalUrls: List<Any>,
    val ForcedSortName: String,
    val Guid: String,
    val Id: String,
    val ImageTags: ImageTags,
    val IsFolder: Boolean,
    val LockData: Boolean,
    val LockedFields: List<Any>,
    val Name: String,
    val ParentId: String,
    val PresentationUniqueKey: String,
    val ProviderIds: ProviderIds,
    val RemoteTrailers: List<Any>,
    val ServerId: String,
    val SortName: String,
    val Subviews: List<String>,
    val SupportsSync: Boolean,
    val Taglines: List<Any>,
    val Type: String,
    val UserData: UserData
)
