/*
 * Immutable value holding five strings that describe a client and its device.
 */
package com.pelnolor.afusekt.bean

data class UserTags(
    val channel: String,
    val client: String,
    val device_id: String,
    val device_name: String,
    val version: String
)
