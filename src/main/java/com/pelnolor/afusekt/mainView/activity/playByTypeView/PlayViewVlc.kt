package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.net.Uri
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.databinding.ActivityPlayViewBinding
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

/**
 * The built-in VLC screen (also the one for ISO images). It plays the stream URL of the "msg" extra in the layout's
 * VLCVideoLayout and releases libVLC with the screen.
 */
class PlayViewVlc : BaseActivity<ActivityPlayViewBinding>(playViewBindingInflater) {
    lateinit var libVLC: LibVLC
    lateinit var mediaPlayer: MediaPlayer
    var currentEpisodeIndex = 0

    override fun initViews() {
        libVLC = LibVLC(this)
        mediaPlayer = MediaPlayer(libVLC)
        mediaPlayer.attachViews(binding.player, null, true, false)
        val media = Media(libVLC, Uri.parse(intent.getStringExtra("msg").toString()))
        mediaPlayer.setMedia(media)
        media.release()
        mediaPlayer.play()
    }

    fun playEmbyEpisode(item: EmbyTvEpBeanItem) {
        playEmbyEpisodeWith(item, "VLC")
    }

    override fun onDestroy() {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
            mediaPlayer.detachViews()
            mediaPlayer.release()
            libVLC.release()
        }
        super.onDestroy()
    }
}
