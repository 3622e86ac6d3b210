/*
 * Ties a drive_id and file_id to their video preview play info; play_cursor is untyped.
 */
package com.pelnolor.afusekt.bean

data class AliYunPlayBackInfo(
    val drive_id: String,
    val file_id: String,
    val play_cursor: Any,
    val video_preview_play_info: VideoPreviewPlayInfo
)
