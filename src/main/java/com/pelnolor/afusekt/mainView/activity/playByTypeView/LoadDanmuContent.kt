package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.DanDanEpisode
import com.pelnolor.afusekt.tools.DandanTool

/**
 * Shows the loading dialog, fetches danmaku (bullet-chat) comments for the given episode,
 * enables the danmaku view, and starts rendering them from the beginning.
 */
internal suspend fun loadDanmuContent(
    vlc: PlayViewVlc, title: String, number: Int, source: String, episode: DanDanEpisode) {
    // The dialog is shown before the fetch; this function never dismisses it.
    vlc.alertDialog?.show()
    vlc.danmuContent = DandanTool.getDanmuContent(title, number, source, episode.episodeId)
    // Forced on, so the icon below always shows the enabled state.
    vlc.isDanmakuOn = true
    vlc.binding.control.dan.setImageResource(
        if (vlc.isDanmakuOn) R.drawable.icon_danmaku_on else R.drawable.icon_danmaku_off)
    // Rendering starts at position 0 rather than the current playback position.
    vlc.binding.danmakuView.start(0)
    vlc.binding.danmakuView.o()
}
