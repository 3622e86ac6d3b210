/*
 * Describes a drive account: names, avatar and drive ids, where backup, resource and user ids may
 * be null.
 */
package com.pelnolor.afusekt.bean

data class AliYunDriveInfo(
    val album_drive_id: Any,
    val avatar: String,
    val backup_drive_id: String?,
    val default_drive_id: String,
    val name: String,
    val nick_name: String,
    val resource_drive_id: String?,
    val user_id: String?,
    val user_name: String
)
