/*
 * Models one drive item as read from JSON, with file, folder, video and error nullable so an item
 * may lack any of them.
 */
package com.pelnolor.afusekt.bean

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps JSON keys that are not valid Kotlin identifiers, such as those starting with
 * @, and renames the file key to oneDriveFile.
 */
data class OneDriveValue(
    @SerializedName("@microsoft.graph.Decorator")
    val microsoftGraphDecorator: String,
    @SerializedName("@microsoft.graph.downloadUrl")
    val microsoftGraphDownloadUrl: String,
    val cTag: String,
    val createdBy: CreatedBy,
    val createdDateTime: String,
    val eTag: String,
    @SerializedName("file")
    val oneDriveFile: OneDriveFile? = null,
    val fileSystemInfo: FileSystemInfo,
    val folder: Folder? = null,
    val id: String,
    val lastModifiedBy: LastModifiedBy,
    val lastModifiedDateTime: String,
    val name: String,
    val parentReference: ParentReference,
    val size: Long,
    val specialFolder: SpecialFolder,
    val webUrl: String,
    val video: OnedriveVideo?,
    val error: OneDriveError? = null
)
