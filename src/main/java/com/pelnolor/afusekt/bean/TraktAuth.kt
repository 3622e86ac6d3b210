/*
 * Immutable value holder whose token strings and error are nullable, while its other fields are
 * not.
 */
package com.pelnolor.afusekt.bean

data class TraktAuth(
    val access_token: String?,
    val created_at: Int,
    val expires_in: Int,
    val refresh_token: String?,
    val scope: String,
    val token_type: String,
    val error: String?
)
