/*
 * Holds a file entry's hashes and MIME type as immutable data.
 */
package com.pelnolor.afusekt.bean

data class OneDriveFile(
    val hashes: Hashes,
    val mimeType: String
)
