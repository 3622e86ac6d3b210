/*
 * Names one file by its drive ID and file ID.
 */
package com.pelnolor.afusekt.bean

data class AliYunRequestDetailBean(
    val drive_id: String,
    val file_id: String
)
