/*
 * Pairs a list of MissItem entries with a separate TotalRecordCount integer.
 */
package com.pelnolor.afusekt.bean

data class MediaServiceMissBean(
    val Items: List<MissItem>,
    val TotalRecordCount: Int
)
