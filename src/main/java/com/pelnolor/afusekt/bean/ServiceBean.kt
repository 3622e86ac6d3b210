/*
 * Immutable record pairing id, name and type strings with an integer refreshType.
 */
package com.pelnolor.afusekt.bean

data class ServiceBean(
    val id: String,
    val name: String,
    val type: String,
    val refreshType: Int
)
