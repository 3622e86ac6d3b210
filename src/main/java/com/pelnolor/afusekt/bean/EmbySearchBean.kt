/*
 * Holds search items with a TotalRecordCount that is stored separately, not computed from Items.
 */
package com.pelnolor.afusekt.bean

data class EmbySearchBean(
    val Items: List<EmbySearchItem>,
    val TotalRecordCount: Int
)
