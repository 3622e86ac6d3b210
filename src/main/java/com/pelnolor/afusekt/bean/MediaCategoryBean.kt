/*
 * Pairs a list of category items with a total record count.
 */
package com.pelnolor.afusekt.bean

import androidx.annotation.Keep

@Keep
data class MediaCategoryBean(
    val Items: List<MediaCategoryItem>,
    val TotalRecordCount: Int
)
