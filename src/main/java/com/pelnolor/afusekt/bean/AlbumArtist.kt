/*
 * Holds an album artist's Id and Name, both non-null strings.
 */
package com.pelnolor.afusekt.bean

data class AlbumArtist(
    val Id: String,
    val Name: String
)
