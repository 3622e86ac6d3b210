/*
 * Holds a request to list a drive folder's children, sorted by updated_at descending unless given.
 */
package com.pelnolor.afusekt.bean

data class AliYunRequestBean(
    val drive_id: String,
    val parent_file_id: String,
    val limit: Int,
    val marker: String,
    val order_by: String = "updated_at",
    val order_direction: String = "DESC"
)
