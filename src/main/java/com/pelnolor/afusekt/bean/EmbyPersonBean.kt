/*
 * Wraps a list of person items together with an integer record count.
 */
package com.pelnolor.afusekt.bean

data class EmbyPersonBean(
    val Items: List<EmbyPersonBeanItem>,
    val TotalRecordCount: Int
)
