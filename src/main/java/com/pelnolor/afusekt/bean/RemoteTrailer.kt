/*
 * Wraps a single non-null Url string; equality compares only that string.
 */
package com.pelnolor.afusekt.bean

data class RemoteTrailer(
    val Url: String
)
