/*
 * Pairs an artist's Id and Name strings. Data-class equality and copy cover both fields.
 */
package com.pelnolor.afusekt.bean

data class ArtistItem(
    val Id: String,
    val Name: String
)
