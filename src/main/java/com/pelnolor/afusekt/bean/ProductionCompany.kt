/*
 * Pairs a production company's id with its name, both held as strings.
 */
package com.pelnolor.afusekt.bean

data class ProductionCompany (
    val id: String,
    val name: String
)
