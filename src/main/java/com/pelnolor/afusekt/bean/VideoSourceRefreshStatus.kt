/*
 * Reports one named video source's refresh result, with refresh and source type.
 */
package com.pelnolor.afusekt.bean

data class VideoSourceRefreshStatus(
    val name: String,
    val status: Boolean,
    val refreshType: String,
    val videoSourceType: String
)
