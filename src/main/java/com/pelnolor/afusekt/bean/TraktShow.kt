/*
 * Pairs a show's title and string year with its Ids record.
 */
package com.pelnolor.afusekt.bean

data class TraktShow(
    val ids: Ids,
    val title: String,
    val year: String
)
