package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.bean.Anime
import kotlinx.coroutines.launch

// Danmaku match dialog callback: loads comments for the first matched episode,
// then closes the dialogs and resumes playback.
internal class SetDanmuDialogLambda(
    private val vlc: PlayViewVlc,
    private val title: String,
    private val number: Int,
    private val source: String
) : Function2<Anime?, AlertDialog, Unit> {
    /**
     * Runs whether or not a match was found; playback resumes in both cases.
     */
    override fun invoke(anime: Anime?, dialog: AlertDialog) {
        // Only the first episode of the match is used; a null anime or empty list loads nothing.
        val episode = anime?.episodes?.firstOrNull()
        if (episode != null) {
            vlc.lifecycleScope.launch {
                loadDanmuContent(vlc, title, number, source, episode)
            }
        }
        // Dismissing here runs before the launched load finishes, so the loading dialog shown by
        // that load can stay open.
        vlc.alertDialog?.dismiss()
        dialog.dismiss()
        vlc.mediaPlayer?.play()
    }
}
