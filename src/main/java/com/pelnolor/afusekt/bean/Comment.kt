/*
 * Holds cid, m and p, plus a mutable add flag that starts false.
 */
package com.pelnolor.afusekt.bean

data class Comment(
    val cid: Int,
    val m: String,
    val p: String,
    var add: Boolean = false
)
