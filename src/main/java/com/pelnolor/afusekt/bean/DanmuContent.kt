/*
 * Holds comments with a separate count; nothing here ties the count to the list's size.
 */
package com.pelnolor.afusekt.bean

data class DanmuContent(
    val comments: List<Comment>,
    val count: Int
)
