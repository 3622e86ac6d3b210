/*
 * Immutable four-string record; likes is stored as text, so comparing counts needs parsing first.
 */
package com.pelnolor.afusekt.bean

data class Movielogo(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
