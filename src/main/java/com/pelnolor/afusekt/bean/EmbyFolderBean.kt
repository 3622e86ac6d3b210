/*
 * Pairs a list of FolderItem entries with an integer total record count.
 */
package com.pelnolor.afusekt.bean

data class EmbyFolderBean(
    val Items: List<FolderItem>,
    val TotalRecordCount: Int
)
