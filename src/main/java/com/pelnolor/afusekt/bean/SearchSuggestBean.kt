/*
 * Immutable result page; TotalRecordCount is stored apart, and nothing here ties it to Items.size.
 */
package com.pelnolor.afusekt.bean

data class SearchSuggestBean(
    val Items: List<SearchSuggestBeanItem>,
    val TotalRecordCount: Int
)
