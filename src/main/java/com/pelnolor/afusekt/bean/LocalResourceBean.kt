package com.pelnolor.afusekt.bean

/**
 * A file in the local resource directory: its name and absolute path.
 */
data class LocalResourceBean(
    val filename: String?,
    val filePath: String?
)
