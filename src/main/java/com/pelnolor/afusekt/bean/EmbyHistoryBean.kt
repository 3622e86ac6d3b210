/*
 * Pairs a list of history items with a total record count.
 */
package com.pelnolor.afusekt.bean

data class EmbyHistoryBean (
    val Items: List<EmbyHistoryItem>,
    val TotalRecordCount: Int,
)
