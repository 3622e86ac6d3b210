/*
 * Immutable data record describing a downloaded video, pairing its identifiers and source details
 * with a local file path.
 */
package com.pelnolor.afusekt.bean

data class DownloadLocalBean(
    val id: Int,
    val videoId: String,
    val videoName: String,
    val url: String,
    val sourceFrom: String,
    val videoWall: String,
    val filePath: String,
    val sourceId: String,
    val videoType: String
)
