/*
 * Immutable data class of session fields under capitalized property names, nesting a PlayState
 * value and three untyped List<Any> fields.
 */
package com.pelnolor.afusekt.bean

/**
 * Generated equals, hashCode and copy cover all nineteen constructor properties, with the lists
 * compared by content.
 */
data class SessionInfo(
    val AdditionalUsers: List<Any>,
    val ApplicationVersion: String,
    val Client: String,
    val DeviceId: String,
    val DeviceName: String,
    val Id: String,
    val InternalDeviceId: Int,
    val LastActivityDate: String,
    val PlayState: PlayState,
    val PlayableMediaTypes: List<Any>,
    val PlaylistIndex: Int,
    val PlaylistLength: Int,
    val Protocol: String,
    val RemoteEndPoint: String,
    val ServerId: String,
    val SupportedCommands: List<Any>,
    val SupportsRemoteControl: Boolean,
    val UserId: String,
    val UserName: String
)
