/*
 * Holds one media source's description as an immutable value: container, bitrate, size, run time,
 * default audio and subtitle stream indexes, its media streams, and flags for direct play, direct
 * stream and transcoding.
 */
package com.pelnolor.afusekt.bean

/**
 * Only AddApiKeyToDirectStreamUrl has a default (true), so callers may leave it out. It is
 * nullable, so null can still be passed, as with DirectStreamUrl and MediaStreams.
 */
data class MediaSource(
    val Bitrate: Int,
    val Container: String,
    val DefaultAudioStreamIndex: Int,
    val DefaultSubtitleStreamIndex: Int,
    val DirectStreamUrl: String?,
    val Formats: List<Any>,
    val Id: String,
    val IsInfiniteStream: Boolean,
    val IsRemote: Boolean,
    val MediaStreams: List<MediaStream>?,
    val Name: String,
    val Path: String,
    val Protocol: String,
    val ReadAtNativeFramerate: Boolean,
    val RequiresClosing: Boolean,
    val RequiresLooping: Boolean,
    val RequiresOpening: Boolean,
    val RunTimeTicks: Long,
    val Size: Long,
    val SupportsDirectPlay: Boolean,
    val SupportsDirectStream: Boolean,
    val SupportsProbing: Boolean,
    val SupportsTranscoding: Boolean,
    val Type: String,
    val AddApiKeyToDirectStreamUrl: Boolean? = true,
)
