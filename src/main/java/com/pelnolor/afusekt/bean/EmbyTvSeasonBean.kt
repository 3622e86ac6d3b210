/*
 * Holds a list of season items plus a total record count.
 */
package com.pelnolor.afusekt.bean

data class EmbyTvSeasonBean(
    val Items: List<EmbyTvSeasonItem>,
    val TotalRecordCount: Int
)
