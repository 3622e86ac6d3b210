/*
 * Holds one page of episode items plus the server's total record count.
 */
package com.pelnolor.afusekt.bean

data class EmbyTvEpBean(
    val Items: List<EmbyTvEpBeanItem>,
    val TotalRecordCount: Long
)
