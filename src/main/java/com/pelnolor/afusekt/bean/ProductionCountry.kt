/*
 * Pairs the iso_3166_1 value with a country name, both held as strings.
 */
package com.pelnolor.afusekt.bean

data class ProductionCountry (
    val iso_3166_1: String,
    val name: String
)
