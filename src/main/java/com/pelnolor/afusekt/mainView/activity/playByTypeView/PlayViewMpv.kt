package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.databinding.ActivityPlayViewMpvBinding

/**
 * The built-in mpv screen, the default player mode. It hands the stream URL of the "msg" extra to the layout's
 * MPVView.
 */
class PlayViewMpv : BaseActivity<ActivityPlayViewMpvBinding>(PlayViewMpvInflater) {
    companion object {
        // Read by DialogButtonListener case 20.
        const val seekStep = 0
        // Read by PopupDismissHandler.
        const val initMarker = 0
    }
    var episodePosition = 0

    override fun initViews() {
        binding.player.playFile(intent.getStringExtra("msg").toString())
    }

    fun playEmbyEpisode(item: EmbyTvEpBeanItem) {
        playEmbyEpisodeWith(item, "MPV")
    }
}
