package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.databinding.ActivityPlayViewExo2Binding
import com.pelnolor.afusekt.tools.NameTools

/**
 * The built-in ExoPlayer screen. The media tools start it with the stream URL in the "msg" extra; it plays that
 * stream in the layout's PlayerView and releases the player with the screen.
 */
class PlayViewExo2 : BaseActivity<ActivityPlayViewExo2Binding>(ActivityPlayViewExo2Binding::inflate) {
    var player: ExoPlayer? = null
    var episodeListPosition = 0

    override fun initViews() {
        val exoPlayer = ExoPlayer.Builder(this).build()
        player = exoPlayer
        binding.playerView.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(intent.getStringExtra("msg").toString()))
        exoPlayer.prepare()
        exoPlayer.play()
    }

    fun playNextEmbyEpisode(item: EmbyTvEpBeanItem) {
        playEmbyEpisodeWith(item, "EXO")
    }

    /**
     * Adds a subtitle file or address to the playing item and makes it the default text track. The
     * item is set again at the current position, so playback goes on where it was. The format is
     * taken from the extension; anything unknown, such as a content Uri, is read as SubRip.
     */
    fun addExternalSubtitle(uri: Uri) {
        val exoPlayer = player ?: return
        val mediaItem = exoPlayer.currentMediaItem ?: return
        val mimeType = when (NameTools.getFileExtension(uri.toString()).lowercase()) {
            "ass", "ssa" -> MimeTypes.TEXT_SSA
            "vtt" -> MimeTypes.TEXT_VTT
            "ttml", "dfxp" -> MimeTypes.APPLICATION_TTML
            else -> MimeTypes.APPLICATION_SUBRIP
        }
        val subtitle = MediaItem.SubtitleConfiguration.Builder(uri)
            .setMimeType(mimeType)
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()
        // Subtitles added earlier stay in the list but lose the default flag.
        val subtitles = mediaItem.localConfiguration?.subtitleConfigurations.orEmpty()
            .map { it.buildUpon().setSelectionFlags(0).build() } + subtitle
        val position = exoPlayer.currentPosition
        exoPlayer.setMediaItem(mediaItem.buildUpon().setSubtitleConfigurations(subtitles).build(), position)
        exoPlayer.prepare()
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }
}
