/*
 * Wraps a list of similar items with the total record count.
 */
package com.pelnolor.afusekt.bean

data class EmbySimilarBean(
    val Items: List<SimilarBean>,
    val TotalRecordCount: Int
)
