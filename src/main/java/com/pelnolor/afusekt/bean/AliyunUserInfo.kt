/*
 * Holds a user's names, avatar and drive IDs; album_drive_id is typed Any, so it takes any value.
 */
package com.pelnolor.afusekt.bean

data class AliyunUserInfo(
    val album_drive_id: Any,
    val avatar: String,
    val backup_drive_id: String,
    val default_drive_id: String,
    val name: String,
    val nick_name: String,
    val resource_drive_id: String,
    val user_id: String,
    val user_name: String
)
