/*
 * Handles the pick from a match dialog. If the chosen Anime has an episode, it fetches that
 * episode's danmu on the player's lifecycle scope, turns danmaku on and restarts the danmaku view.
 * Either way it closes both dialogs and resumes playback straight away.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.bean.Anime
import com.pelnolor.afusekt.tools.DandanTool
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function2

class DanmuDialogCallback(
    private val mpv: PlayViewMpv,
    private val animeTitle: String,
    private val episodeNumber: Int,
    private val fileName: String
) : Function2<Anime?, AlertDialog, Unit> {
    override fun invoke(p1: Anime?, dialog: AlertDialog) {

        // 开始加载danmu
        p1?.episodes?.firstOrNull()?.let { episode ->
            // 获取 弹幕内容
            mpv.lifecycleScope.launch {
                mpv.loadingDialog?.show()
                mpv.danmuContent = DandanTool.getDanmuContent(
                    animeTitle,
                    episodeNumber,
                    fileName,
                    episode.episodeId
                )
                mpv.danmakuEnabled = true
                mpv.binding.mpvControl.dan.setImageResource(if (mpv.danmakuEnabled) 2131230909 else 2131230910)

                // 重建danmu弹幕
                if (mpv.binding.danmakuView.c == null) {
                    mpv.binding.danmakuView.k()
                } else {
                    mpv.binding.danmakuView.c?.removeCallbacksAndMessages(null)
                }
                mpv.binding.danmakuView.c?.obtainMessage(1, 0L)?.sendToTarget()
                mpv.binding.danmakuView.o()
            }
        }
        // These steps run as soon as the coroutine is launched, not after the fetch finishes.
        mpv.loadingDialog?.dismiss()
        dialog.dismiss()
        mpv.binding.player.paused = false
    }
}
