/*
 * Holds one integer key paired with a string value as an immutable record.
 */
package com.pelnolor.afusekt.bean

data class MediaServiceRefresh(
    val key: Int,
    val value: String
)
