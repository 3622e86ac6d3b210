/*
 * Immutable account identity: display name, email and id, all non-null strings.
 */
package com.pelnolor.afusekt.bean

data class UserOneDrive(
    val displayName: String,
    val email: String,
    val id: String
)
