/*
 * Describes a content listing: nullable entries, header, provider, readme text, a total and a
 * write flag.
 */
package com.pelnolor.afusekt.bean

data class Data(
    val content: List<Content>?,
    val header: String,
    val provider: String,
    val readme: String,
    val total: Int,
    val write: Boolean
)
