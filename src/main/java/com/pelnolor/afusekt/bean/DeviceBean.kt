/*
 * Holds a device's id and model, and both default to empty strings when omitted.
 */
package com.pelnolor.afusekt.bean

data class DeviceBean(
    val deviceId:String="",
    val deviceModel:String =""
)
