/*
 * Pairs a list of drive items with a next_marker string.
 */
package com.pelnolor.afusekt.bean

data class AliYunDriveList(
    val items: List<AliYunDriveListItem>,
    val next_marker: String
)
