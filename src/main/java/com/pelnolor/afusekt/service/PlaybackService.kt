/*
 * Hosts one ExoPlayer inside a MediaSession that controllers reach through onGetSession. The
 * player and session are built in onCreate. If the FFmpeg native library loads, the player uses a
 * renderer factory whose audio list puts FfmpegAudioRenderer ahead of the platform renderers. If
 * it does not load, the player uses a plain default factory. onDestroy releases the player and
 * then the session. Removing the app's task stops the service only when playback has already
 * ended.
 */
package com.pelnolor.afusekt.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.media3.common.Player
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.decoder.ffmpeg.FfmpegLibrary
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import java.util.ArrayList

class PlaybackService : MediaSessionService() {

    /**
     * This is null before onCreate and after onDestroy, and onGetSession hands it out unchanged.
     */
    var mediaSession: MediaSession? = null

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    override fun onCreate() {
        super.onCreate()
        val ctx = applicationContext

        // 使用扩展工厂，把 FFmpeg 优先，再走系统默认音频渲染器（作为回退），视频走默认（系统）
        val renderersFactory = object : DefaultRenderersFactory(ctx) {
            // Only audio renderer construction is overridden. Video and all other renderer types
            // come from the default factory unchanged.
            override fun buildAudioRenderers(
                context: Context,
                extensionRendererMode: Int,
                mediaCodecSelector: MediaCodecSelector,
                enableDecoderFallback: Boolean,
                audioSink: AudioSink,
                eventHandler: Handler,
                eventListener: AudioRendererEventListener,
                out: ArrayList<Renderer>
            ) {
                // 先添加 FFmpeg 音频渲染器（优先）
                out.add(FfmpegAudioRenderer())
                // 再让父类添加系统默认音频渲染器（作为回退）
                super.buildAudioRenderers(
                    context,
                    extensionRendererMode,
                    mediaCodecSelector,
                    enableDecoderFallback,
                    audioSink,
                    eventHandler,
                    eventListener,
                    out
                )
            }
        }

        // 优先使用扩展渲染器
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)


        // 构建 ExoPlayer：
        // 如果 FFmpeg 原生库可用则用自定义 renderersFactory（会优先选 FFmpeg 音频渲染器）；否则使用默认实现（保留系统兼容性）
        val exoPlayer: ExoPlayer = if (FfmpegLibrary.isAvailable()) {
            // The custom factory is used only in this branch, when the native FFmpeg code is
            // loadable.
            ExoPlayer.Builder(this, renderersFactory).build()
        } else {
            // FFmpeg 原生库不可用时的回退
            val factory = DefaultRenderersFactory(this)
            // This uses the same extension mode as the custom factory but adds no explicit FFmpeg
            // renderer. The audio list is whatever the default factory builds.
            factory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            ExoPlayer.Builder(this)
                .setRenderersFactory(factory)
                .build()
        }
        // The session wraps the player, and onDestroy releases both together.
        mediaSession = MediaSession.Builder(this, exoPlayer).build()
    }

    override fun onDestroy() {
        // The player is released before its session. Clearing the field makes later onGetSession
        // calls return null.
        mediaSession?.apply {
            player.release()
            release()
            mediaSession = null
        }
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Relies on onCreate having set the session; a null session throws here.
        val player = mediaSession?.player!!
        // Playing, paused, buffering or idle players keep the service alive after the task is
        // removed. Only STATE_ENDED stops it.
        if (player.playbackState == Player.STATE_ENDED) {
            stopSelf()
        }
    }
}
