/*
 * Pairs a list of DeviceBean entries with a message text and an integer status.
 */
package com.pelnolor.afusekt.bean

data class Devices(
    val data: List<DeviceBean>,
    val message: String,
    val status: Int
)
