/*
 * Pairs an integer id with a name; data-class equality compares both.
 */
package com.pelnolor.afusekt.bean

data class Genre(
    val id: Int,
    val name: String
)
