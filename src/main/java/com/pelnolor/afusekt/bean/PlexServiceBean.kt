/*
 * Wraps one PlexResponse together with a type string that may be null.
 */
package com.pelnolor.afusekt.bean

data class PlexServiceBean (
    val response: PlexResponse,
    val type: String?
)
