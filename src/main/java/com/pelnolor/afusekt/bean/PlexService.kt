/*
 * Immutable record of a service's endpoint, identifier, secret, status and token strings.
 */
package com.pelnolor.afusekt.bean

data class PlexService (
    val endpoint: String,
    val identifier: String,
    val secret: String,
    val status: String,
    val token: String
)
