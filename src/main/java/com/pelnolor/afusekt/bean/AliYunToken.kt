/*
 * Carries an access token, its refresh token, token type and expires_in value.
 */
package com.pelnolor.afusekt.bean

data class AliYunToken(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val token_type: String
)
