/*
 * Holds the properties of one stream within a media source, such as codec, size, frame rates,
 * language and flags for default, forced, external or subtitle streams, as one immutable value
 * with no behaviour of its own.
 */
package com.pelnolor.afusekt.bean

/**
 * Every property is non-null and has no default, so each constructor call must supply all
 * thirty-three values; equality and copy() compare or carry over every one of them.
 */
data class VideoMediaSourceItem(
    val AspectRatio: String,
    val AttachmentSize: Int,
    val AverageFrameRate: Int,
    val BitDepth: Int,
    val BitRate: Int,
    val ChannelLayout: String,
    val Channels: Int,
    val Codec: String,
    val CodecTag: String,
    val DisplayLanguage: String,
    val DisplayTitle: String,
    val Height: Int,
    val Index: Int,
    val IsAnamorphic: Boolean,
    val IsDefault: Boolean,
    val IsExternal: Boolean,
    val IsForced: Boolean,
    val IsInterlaced: Boolean,
    val IsTextSubtitleStream: Boolean,
    val Language: String,
    val Level: Int,
    val NalLengthSize: String,
    val PixelFormat: String,
    val Profile: String,
    val Protocol: String,
    val RealFrameRate: Int,
    val RefFrames: Int,
    val SampleRate: Int,
    val SupportsExternalStream: Boolean,
    val TimeBase: String,
    val Type: String,
    val VideoRange: String,
    val Width: Int
)
