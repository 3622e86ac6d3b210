/*
 * Groups audio stream properties, each a nullable KeyValue that may be absent.
 */
package com.pelnolor.afusekt.bean

data class AudioMetadata(
    val codec: KeyValue?,
    val channelCount: KeyValue?,
    val sampleRate: KeyValue?,
    val language: KeyValue?,
    val bitDepth: KeyValue?
)
