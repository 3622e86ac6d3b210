/*
 * Confirms a danmu search result: when the chosen anime has at least one episode, it fetches that
 * episode's danmu in the activity's lifecycle scope, switches danmu on and restarts the danmaku
 * view, and in every case closes both dialogs and resumes playback.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.BasePlayer
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.Anime
import com.pelnolor.afusekt.tools.DandanTool
import kotlinx.coroutines.launch

/**
 * 弹幕搜索结果对话框的确认回调
 *   for PlayViewExo2.setDanmuDialog.
 */
internal class DanmuDialogCallback(
    private val playView: PlayViewExo2,
    private val animeTitle: String,
    private val episodeNumber: Int,
    private val searchKeyword: String,
) : Function2<Anime?, AlertDialog, Unit> {

    override fun invoke(anime: Anime?, dialog: AlertDialog) {
        // Only the first episode of the result is used; a null anime or an empty episode list
        // skips loading, but the dialogs are still closed below.
        val episode = anime?.episodes?.firstOrNull()
        if (anime != null && episode != null) {
            playView.lifecycleScope.launch {
                playView.alertDialog?.show()
                playView.danmuContent = DandanTool.getDanmuContent(
                    animeTitle, episodeNumber, searchKeyword, episode.episodeId
                )
                playView.danmakuEnabled = true
                // 弹幕开 / 关图标
                playView.binding.exoControl.dan.setImageResource(
                    if (playView.danmakuEnabled) R.drawable.danmu_on
                    else R.drawable.danmu_off
                )
                val view = playView.binding.danmakuView
                // If c is null, k() is called and c is read again; otherwise its pending callbacks
                // and messages are cleared before message 1 with 0L is sent.
                var handler: Handler? = view.c
                if (handler == null) {
                    view.k()
                    handler = view.c
                } else {
                    handler.removeCallbacksAndMessages(null)
                }
                handler?.obtainMessage(1, 0L)?.sendToTarget()
                playView.binding.danmakuView.o()
            }
        }
        playView.alertDialog?.dismiss()
        dialog.dismiss()
        (playView.player as BasePlayer).setPlayWhenReady(true)
    }
}
