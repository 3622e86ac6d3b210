/*
 * Pairs a Name string with a Url string, and both are read-only and non-null.
 */
package com.pelnolor.afusekt.bean

data class ExternalUrl(
    val Name: String,
    val Url: String
)
