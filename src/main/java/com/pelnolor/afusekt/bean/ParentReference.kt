/*
 * Holds a parent reference's drive, site, id, name and path as non-null strings.
 */
package com.pelnolor.afusekt.bean

data class ParentReference(
    val driveId: String,
    val driveType: String,
    val id: String,
    val name: String,
    val path: String,
    val siteId: String
)
