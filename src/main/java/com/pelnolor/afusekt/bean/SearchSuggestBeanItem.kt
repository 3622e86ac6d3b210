/*
 * Holds one search suggestion: read-only server fields, then five non-null vars that must be given
 * at construction and can be reassigned.
 */
package com.pelnolor.afusekt.bean

data class SearchSuggestBeanItem(
    val AirDays: List<Any>,
    val Id: String,
    val IsFolder: Boolean,
    val MediaType: String,
    val Name: String,
    val RunTimeTicks: Long,
    val ServerId: String,
    val Type: String,
    val UserData: UserData,
    /**
     * 本地 我添加的
     */
    var domain: String,
    var userId:String,
    var token:String,
    var sourceId:String,
    var sourceType:String
)
