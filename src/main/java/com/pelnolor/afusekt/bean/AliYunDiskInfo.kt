package com.pelnolor.afusekt.bean

/**
 * Drive ids from the Aliyun drive getDriveInfo reply. Only the backup drive may be missing.
 */
data class AliYunDiskInfo(
    val backup_drive_id: String?,
    val default_drive_id: String,
    val resource_drive_id: String
)
