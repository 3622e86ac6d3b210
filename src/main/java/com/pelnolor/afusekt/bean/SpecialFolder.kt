package com.pelnolor.afusekt.bean

/**
 * The OneDrive special-folder facet; name is the folder's well-known name, e.g. "documents".
 */
data class SpecialFolder(
    val name: String
)
