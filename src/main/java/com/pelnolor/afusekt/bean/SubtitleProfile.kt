/*
 * Immutable pair of Format and Method strings for a subtitle profile.
 */
package com.pelnolor.afusekt.bean

data class SubtitleProfile(
    val Format: String,
    val Method: String
)
