package com.pelnolor.afusekt.bean

/**
 * One transcoding template of an Aliyun drive video preview, e.g. template_id "FHD". url is
 * nullable: a task that is not finished may have none.
 */
data class LiveTranscodingTask(
    val status: String,
    val template_id: String,
    val url: String?
)
