/*
 * Holds one required hash string, with data-class equality and copy.
 */
package com.pelnolor.afusekt.bean

data class Hashes(
    val quickXorHash: String
)
