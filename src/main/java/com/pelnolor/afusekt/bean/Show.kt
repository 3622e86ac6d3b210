/*
 * Immutable record of an Ids value, a title and an integer year.
 */
package com.pelnolor.afusekt.bean

data class Show(
    val ids: Ids,
    val title: String,
    val year: Int
)
