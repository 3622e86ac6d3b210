/*
 * Handles popup menu choices for the Exo player screen, and `kind` picks the menu. For 0 it is the
 * subtitle menu, where the item title is compared with localized strings to open track selection,
 * show same-path subtitles, launch a file picker or load external subtitles. For 1 it is the speed
 * menu, where the item id indexes speedOptions and the label is copied onto the speed text. Any
 * other kind is the resize menu, where the option is found by its label.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.BasePlayer
import androidx.media3.common.C
import androidx.media3.ui.TrackNameProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.TrackSelectionDialogBuilder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale
import kotlinx.coroutines.launch

class MenuItemClickListener2(private val kind: Int,
                             private val PlayView:PlayViewExo2
):PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                item.title?.let {
                    // Menu entries are matched by title text, so each title must equal the
                    // current-locale string resource exactly.
                    if (it == PlayView.getString(R.string.play_subtitle_track)) {
                        val dialog = TrackSelectionDialogBuilder(
                            PlayView,
                            PlayView.getString(R.string.play_subtitle_track),
                            PlayView.player,
                            PlayView.itemId,
                            C.TRACK_TYPE_TEXT
                        ).apply {
                            trackNameProvider = TrackNameProvider {
                            // This swaps the language code inside the track label for the resolved
                            // language. If the lookup throws, the label is kept unchanged.
                            try {
                                // If language or label is null, the `!!` throws inside the try,
                                // and the fallback gives an empty string when label is null.
                                val language = Locale(it.language!!).displayLanguage
                                it.label!!.replace(it.language!!, language)
                            }catch (e:Exception){
                                it.label ?: ""
                            }
                            }
                        }.createDialog()
                        dialog.show()
                    }
                    else if (it == PlayView.getString(R.string.play_same_name_downloaded)) {
                        (PlayView.player as BasePlayer).setPlayWhenReady(false)
                        val builder = MaterialAlertDialogBuilder(PlayView)
                        val dialogView =
                            LayoutInflater.from(PlayView).inflate(R.layout.danmu_dialog_layout, null)
                        val recycler = dialogView.findViewById<RecyclerView>(R.id.danmu_recycler)
                        recycler.layoutManager = LinearLayoutManager(PlayView)
                        builder.setView(dialogView)
                        val dialog = builder.create()
                        // These checks are independent, and all of them set the same shared
                        // adapter. If mediaPath is emby or jellyfin, MediaSubtitleListener3
                        // replaces the listener set by the tv or movie check.
                        if (PlayView.mediaType == "tv") {
                            recycler.adapter = PlayView.subtitleAdapter
                            PlayView.subtitleAdapter?.itemClickListener=(MediaSubtitleListener1(dialog, PlayView))
                        }
                        if (PlayView.mediaType == "movie") {
                            recycler.adapter = PlayView.subtitleAdapter
                            PlayView.subtitleAdapter?.itemClickListener=(MediaSubtitleListener2(dialog, PlayView))
                        }
                        if (PlayView.mediaPath == "emby" || PlayView.mediaPath == "jellyfin") {
                            recycler.adapter = PlayView.subtitleAdapter
                            PlayView.subtitleAdapter?.itemClickListener=(MediaSubtitleListener3(dialog, PlayView))
                        }
                        // -1 is DialogInterface.BUTTON_POSITIVE, and with kind 0
                        // DialogClickListener2 only dismisses the dialog.
                        dialog.setButton(-1,
                            PlayView.resources.getString(R.string.play_screenshots),
                            DialogClickListener2(0, PlayView))
                        dialog.setOnDismissListener(DialogDismissListener(PlayView, 2))
                        dialog.setTitle("同路径字幕")
                        // Keeps a dialog window from being shown for an activity that is finishing
                        // or already destroyed.
                        if (!PlayView.isFinishing && !PlayView.isDestroyed) {
                            dialog.show()
                        }
                    }
                    else if (it == PlayView.getString(R.string.play_open_subtitle_file)) {
                        (PlayView.player as BasePlayer).setPlayWhenReady(false)
                        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "*/*"
                            addCategory(Intent.CATEGORY_DEFAULT)
                        }
                        try {
                            PlayView.activityResultLauncher.launch(
                                Intent.createChooser(
                                    intent, "请选择文件"
                                )
                            )
                        } catch (ex: ActivityNotFoundException) {
                            ex.printStackTrace()
                            Toast.makeText(PlayView, "请安装文件管理器", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else if (it == PlayView.getString(R.string.external_subtitles)) {
                        // Runs in the activity's lifecycleScope, so the load is cancelled if the
                        // activity is destroyed first.
                        PlayView.lifecycleScope.launch {
                            PlayView.loadPlayerSubtitles()
                        }
                    }

                }
                // Returns true for any title, even one that matched no branch.
                return true
            }
            1 -> {

                PlayView.binding.exoControl.speedText.text =
                    item.title
                // The menu item id is used as an index into speedOptions, so ids must be 0-based
                // positions in that list, and an out-of-range id throws.
                PlayView.player.setPlaybackSpeed(PlayView.speedOptions[item.itemId])
                // The speed is read back from the player after setting it, so the stored value is
                // whatever the player actually applied.
                PlayView.playbackSpeed = PlayView.player.playbackParameters.speed
                return true
            }
            else -> {
                // If no option label matches the title, the resize mode is left unchanged.
                val option = PlayView.scaleOptions.find { it.label == item.title }
                option?.let {
                    PlayView.binding.playerView.setResizeMode(it.mode)
                }
                return true
            }
        }
    }

}
