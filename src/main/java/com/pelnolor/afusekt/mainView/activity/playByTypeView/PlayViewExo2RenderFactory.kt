/*
 * Supplies ExoPlayer with audio renderers, putting an FFmpeg decoder ahead of the default ones
 * whenever the native FFmpeg library is available.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.Context
import android.os.Handler

import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.decoder.ffmpeg.FfmpegLibrary
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink

class PlayViewExo2RenderFactory(context: Context):DefaultRenderersFactory(context) {
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioHaven: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        // Renderers added to out earlier get first pick of a track, so FFmpeg decodes any audio
        // format it supports before the platform MediaCodec renderers are tried.
        if (FfmpegLibrary.isAvailable()) {
            audioHaven.setVolume(1.0f)
            out.add(FfmpegAudioRenderer())
        }
        // Always runs, so the default renderers stay as a fallback when FFmpeg is absent or
        // rejects a format.
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            audioHaven,
            eventHandler,
            eventListener,
            out
        )
    }
}
