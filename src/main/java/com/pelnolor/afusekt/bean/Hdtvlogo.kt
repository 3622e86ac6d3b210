/*
 * Immutable holder of id, lang, likes and url strings, all required.
 */
package com.pelnolor.afusekt.bean

data class Hdtvlogo(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
