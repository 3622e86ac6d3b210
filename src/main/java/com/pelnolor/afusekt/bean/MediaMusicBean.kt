/*
 * Wraps a list of music items with a separate total record count.
 */
package com.pelnolor.afusekt.bean

data class MediaMusicBean(
    val Items: List<MusicItem>,
    val TotalRecordCount: Int,
)
