/*
 * Holds the playback media sources and their PlaySessionId; neither field is nullable.
 */
package com.pelnolor.afusekt.bean

data class EmbyPlayBackInfoBean(
    val MediaSources: List<MediaSource>,
    val PlaySessionId: String
)
