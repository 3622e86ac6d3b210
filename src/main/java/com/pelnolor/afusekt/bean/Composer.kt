/*
 * Pairs an Id with a Name, both kept as strings.
 */
package com.pelnolor.afusekt.bean

data class Composer(
    val Id: String,
    val Name: String
)
