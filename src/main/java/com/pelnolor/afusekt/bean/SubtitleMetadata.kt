/*
 * Subtitle metadata holding codec, language and label, each optional and possibly null.
 */
package com.pelnolor.afusekt.bean

data class SubtitleMetadata(
    val codec: KeyValue?,
    val language: KeyValue?,
    val label: KeyValue?
)
