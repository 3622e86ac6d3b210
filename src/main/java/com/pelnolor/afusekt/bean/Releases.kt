/*
 * Wraps a non-null countries list of Country entries in one object.
 */
package com.pelnolor.afusekt.bean

data class Releases(
    val countries: List<Country>
)
