/*
 * Wraps a sync response: a numeric status, the video source list and a message.
 */
package com.pelnolor.afusekt.bean

data class VideoSourceSyncBean(
    val status: Int,
    val data: List<VideoSourceNet>,
    val message: String
)
