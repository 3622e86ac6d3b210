/*
 * Wraps exactly one PlayBackDeviceProfile, its only field, named DeviceProfile.
 */
package com.pelnolor.afusekt.bean

data class PlayBackPost(
    val DeviceProfile: PlayBackDeviceProfile
)
