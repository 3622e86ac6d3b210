/*
 * Groups transcoding settings; counts like MaxAudioChannels and MinSegments are Strings, not
 * numbers.
 */
package com.pelnolor.afusekt.bean

data class TranscodingProfile(
    val AudioCodec: String,
    val BreakOnNonKeyFrames: Boolean,
    val Container: String,
    val Context: String,
    val MaxAudioChannels: String,
    val MinSegments: String,
    val Protocol: String,
    val Type: String,
    val VideoCodec: String
)
