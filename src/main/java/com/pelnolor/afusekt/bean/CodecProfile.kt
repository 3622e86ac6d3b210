/*
 * Groups a codec name and type with the list of Condition entries for it.
 */
package com.pelnolor.afusekt.bean

data class CodecProfile(
    val Codec: String,
    val Conditions: List<Condition>,
    val Type: String
)
