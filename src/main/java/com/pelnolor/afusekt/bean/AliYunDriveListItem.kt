/*
 * Holds one entry of a drive file listing as a Kotlin data class, with string identifiers and
 * timestamps, a Long size, Boolean flags and many loosely typed Any fields; it carries no behavior
 * beyond what the compiler generates.
 */
package com.pelnolor.afusekt.bean

/**
 * Only marker is a var, and the generated equals and hashCode cover every constructor property,
 * marker included, so changing marker on an instance already used as a hash key makes it
 * unfindable.
 */
data class AliYunDriveListItem(
    val category: Any,
    val channel: Any,
    val content_hash: Any,
    val content_hash_name: Any,
    val content_type: Any,
    val created_at: String,
    val deleted: Any,
    val description: Any,
    val domain_id: String,
    val download_url: Any,
    val drive_id: String,
    val encrypt_mode: String,
    val file_extension: Any,
    val file_id: String,
    val hidden: Boolean,
    val image_media_metadata: Any,
    val local_created_at: Any,
    val local_modified_at: Any,
    val location: Any,
    val meta: Any,
    val mime_type: Any,
    val name: String,
    val parent_file_id: String,
    val play_cursor: Any,
    val punish_flag: Any,
    val revision_id: Any,
    val size: Long,
    val starred: Boolean,
    val status: String,
    val streams_info: Any,
    val thumbnail: Any,
    val trashed: Any,
    val trashed_at: Any,
    val type: String,
    val updated_at: String,
    val url: Any,
    val user_meta: Any,
    val user_tags: Any,
    val video_media_metadata: Any,
    val video_preview_metadata: Any,
    var marker:String
)
