/*
 * Holds eight video stream properties, each as a KeyValue, in one data class with read-only
 * fields.
 */
package com.pelnolor.afusekt.bean

data class VideoMetadata(
    val codec: KeyValue,
    val resolution: KeyValue,
    val aspectRatio: KeyValue,
    val frameRate: KeyValue,
    val bitrate: KeyValue,
    val pixelFormat: KeyValue,
    val bitDepth: KeyValue,
    val profile: KeyValue,
)
