/*
 * Groups the codec, container, direct-play, response, subtitle and transcoding profile lists with
 * three integer bitrate limits in one profile value.
 */
package com.pelnolor.afusekt.bean

data class DeviceProfile(
    val CodecProfiles: List<CodecProfile>,
    val ContainerProfiles: List<Any>,
    val DirectPlayProfiles: List<DirectPlayProfile>,
    val MaxStaticBitrate: Int,
    val MaxStreamingBitrate: Int,
    val MusicStreamingTranscodingBitrate: Int,
    val ResponseProfiles: List<ResponseProfile>,
    val SubtitleProfiles: List<SubtitleProfile>,
    val TranscodingProfiles: List<TranscodingProfile>
)
