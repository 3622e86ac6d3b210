/*
 * Holds one folder entry's metadata as a single value object, pairing read-only PascalCase
 * properties with reassignable lowercase ones for domain, user, token, source and attached video
 * data.
 */
package com.pelnolor.afusekt.bean

/**
 * Because it is a data class, equals, hashCode and copy cover every constructor property,
 * including the var ones, so changing those alters the hash.
 */
data class FolderItem(
    val BackdropImageTags: List<Any>,
    val CanDelete: Boolean,
    val CanDownload: Boolean,
    val ChildCount: Int,
    val CollectionType: String ?,
    val DateCreated: String,
    val DisplayPreferencesId: String,
    val Etag: String,
    val ExternalUrls: List<Any>,
    val FileName: String,
    val ForcedSortName: String,
    val Guid: String,
    val Id: String,
    val ImageTags: ImageTags,
    val IsFolder: Boolean,
    val LockData: Boolean,
    val LockedFields: List<Any>,
    val Name: String,
    val ParentId: String,
    val Path: String,
    val PlayAccess: String,
    val PresentationUniqueKey: String,
    val PrimaryImageAspectRatio: Double,
    val ProviderIds: ProviderIds,
    val RemoteTrailers: List<Any>,
    val ServerId: String,
    val SortName: String,
    val Taglines: List<Any>,
    val Type: String,
    val UserData: UserData,
    var domain: String,
    var userId: String,
    var token: String,
    var sourceId: String,
    var sourceType: String,
    var videoData:EmbyMovie ?
)
