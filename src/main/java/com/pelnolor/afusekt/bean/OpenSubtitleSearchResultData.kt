/*
 * Pairs a search result's id and type with its attributes object.
 */
package com.pelnolor.afusekt.bean

data class OpenSubtitleSearchResultData(
    val attributes: Attributes,
    val id: String,
    val type: String
)
