/*
 * Carries a download's file name, link, message, remaining and request counts, and reset times.
 */
package com.pelnolor.afusekt.bean

data class OpenSubtitleDownload(
val file_name:String,
val link:String,
val message:String,
val remaining:Int,
val requests:Int,
val reset_time:String,
val reset_time_utc:String
)
