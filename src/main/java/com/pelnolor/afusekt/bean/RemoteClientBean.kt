package com.pelnolor.afusekt.bean

import kotlinx.serialization.Serializable

/**
 * Reply of the account server's change-user-name call, decoded with kotlinx.serialization. Every
 * field has a default, so a missing or null one decodes. ErrorCode keeps the server's spelling.
 */
@Serializable
data class RemoteClientBean(
    val ErrorCode: Int = 0,
    val errorMessage: String = "",
    val success: Boolean = false
)
