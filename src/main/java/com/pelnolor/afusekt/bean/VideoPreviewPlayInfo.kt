/*
 * Bundles a category string, a LiveTranscodingTask list and a Meta into one value.
 */
package com.pelnolor.afusekt.bean

data class VideoPreviewPlayInfo(
    val category: String,
    val live_transcoding_task_list: List<LiveTranscodingTask>,
    val meta: Meta
)
