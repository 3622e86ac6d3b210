package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.databinding.ActivityPlayViewExo2Binding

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

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }
}
