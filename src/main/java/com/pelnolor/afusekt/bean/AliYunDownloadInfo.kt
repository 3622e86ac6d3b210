/*
 * Carries download details for one file; only url is nullable, and streamsUrl is typed Any.
 */
package com.pelnolor.afusekt.bean

data class AliYunDownloadInfo(
    val content_hash: String,
    val content_hash_name: String,
    val expiration: String,
    val file_id: String,
    val method: String,
    val size: Long,
    val streamsUrl: Any,
    val url: String?
)
