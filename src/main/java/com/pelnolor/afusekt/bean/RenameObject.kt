/*
 * Pairs a src_name with a new_name; both strings are non-null.
 */
package com.pelnolor.afusekt.bean

data class RenameObject(
    val new_name: String,
    val src_name: String
)
