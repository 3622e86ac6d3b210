/*
 * Wraps one DeviceProfile under a single property named DeviceProfile.
 */
package com.pelnolor.afusekt.bean

data class Device(
    val DeviceProfile: DeviceProfile
)
