/*
 * Pairs an integer code and a message with a data value of any type.
 */
package com.pelnolor.afusekt.bean

data class Code200(
    val code: Int,
    val data: Any,
    val message: String
)
