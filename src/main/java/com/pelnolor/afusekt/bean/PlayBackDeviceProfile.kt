/*
 * Groups three Long bitrate limits; PlayBackPost carries it as DeviceProfile.
 */
package com.pelnolor.afusekt.bean

data class PlayBackDeviceProfile(
    val MaxStaticBitrate: Long,
    val MaxStreamingBitrate: Long,
    val MusicStreamingTranscodingBitrate: Long
)
