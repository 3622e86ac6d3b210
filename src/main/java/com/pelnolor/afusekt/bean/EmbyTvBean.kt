/*
 * Wraps a list of TV items with the total record count.
 */
package com.pelnolor.afusekt.bean

data class EmbyTvBean(
    val Items: List<EmbyTvItem>,
    val TotalRecordCount: Int
)
