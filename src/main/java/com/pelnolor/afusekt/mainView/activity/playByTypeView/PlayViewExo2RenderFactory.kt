package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.Context
import android.os.Handler

import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.decoder.ffmpeg.FfmpegLibrary
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.DefaultAudioSink

class PlayViewExo2RenderFactory(context: Context):DefaultRenderersFactory(context) {
    override fun b(
        context: Context,
        extensionRendererMode: Int,
        audioHaven: DefaultAudioSink,
        eventHandler: Handler?,
        eventListener: AudioRendererEventListener?,
        out: ArrayList<Renderer>
    ) {
        // Only when this check passes is the FFmpeg audio renderer registered.
        if (FfmpegLibrary.d()) {
            audioHaven.e(1.0f)
            // Added before the default renderers are appended, so the player tries FFmpeg audio
            // first and falls back to the built-in renderers after it.
            out.add(FfmpegAudioRenderer())
        }
        super.b(
            context,
            extensionRendererMode,
            audioHaven,
            eventHandler,
            eventListener,
            out
        )
    }
}
