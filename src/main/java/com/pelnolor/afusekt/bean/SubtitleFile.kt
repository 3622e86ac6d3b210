/*
 * Immutable subtitle file record pairing a file id and name with a CD number.
 */
package com.pelnolor.afusekt.bean

data class SubtitleFile(
    val cd_number: Int,
    val file_id: String,
    val file_name: String
)
