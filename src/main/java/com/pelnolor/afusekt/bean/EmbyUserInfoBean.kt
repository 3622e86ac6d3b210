/*
 * Bundles an access token, a server id, a session record and a user record as read-only
 * properties.
 */
package com.pelnolor.afusekt.bean

data class EmbyUserInfoBean(
    val AccessToken: String,
    val ServerId: String,
    val SessionInfo: SessionInfo,
    val User: User
)
