/*
 * Wraps a list of next-up items together with an integer record count.
 */
package com.pelnolor.afusekt.bean

data class EmbyNextUp(
    val Items: List<NextUpItem>,
    val TotalRecordCount: Int
)
