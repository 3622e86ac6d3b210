/*
 * Holds a certification and release date for the country coded by iso_3166_1.
 */
package com.pelnolor.afusekt.bean

data class Country(
    val certification: String,
    val descriptors: List<String>,
    val iso_3166_1: String,
    val primary: Boolean,
    val release_date: String
)
