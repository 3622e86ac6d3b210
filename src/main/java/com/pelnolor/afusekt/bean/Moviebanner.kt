/*
 * Immutable four-string record whose generated equals, hashCode and toString use every field.
 */
package com.pelnolor.afusekt.bean

data class Moviebanner(
    val id: String,
    val lang: String,
    val likes: String,
    val url: String
)
