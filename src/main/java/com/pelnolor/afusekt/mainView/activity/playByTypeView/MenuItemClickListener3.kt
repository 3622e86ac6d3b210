/*
 * Handles clicks in the mpv screen's popup menus, with kind choosing the branch and fixing what
 * target is cast to, so a kind paired with the wrong target fails with a ClassCastException. The
 * subtitle branch opens a system file picker whose result returns through the activity's result
 * launcher, shows a dialog of nearby subtitles, or starts the online search in the activity's
 * lifecycle scope. The speed branch picks a speed by item id, and the scale branch sets mpv
 * properties directly through MPVLib. Every branch reports the click as handled.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.recyclerviewAdapter.SubtitleAdapter
import `is`.xyz.mpv.MPVLib
import kotlinx.coroutines.launch

/**
 * The mpv screen's popup menus (PlayViewClickListener2): kind 0 is the subtitle menu and kind 1 the speed menu,
 * both with the PlayViewMpv as target; kind 2 is the picture-scale menu, with the list of PlayViewMpv.VideoScale
 * it shows as target.
 */
class MenuItemClickListener3(private val kind: Int, private val target: Any) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val mpv = target as PlayViewMpv
                // Items are matched by their shown title against the activity's strings, so the
                // menu titles and these string resources must agree; a title matching none of them
                // does nothing but is still reported as handled.
                when (item.title) {
                    mpv.getString(R.string.import_subtitle) -> {
                        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_DEFAULT)
                        try {
                            // The chooser is launched through the activity's launcher, so the
                            // picked file arrives in that launcher's callback; the catch covers
                            // devices with no app for GET_CONTENT.
                            mpv.activityResultLauncher.launch(Intent.createChooser(intent, "请选择文件"))
                        } catch (ex: ActivityNotFoundException) {
                            Toast.makeText(mpv, "请安装文件管理器", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // the subtitle files beside the video on its source, downloaded when picked
                    mpv.getString(R.string.downImageList) -> {
                        val view = LayoutInflater.from(mpv).inflate(R.layout.subtitle_dialog, null)
                        val recycler = view.findViewById<RecyclerView>(R.id.subtitle_dialog_recyclerview)
                        recycler.layoutManager = LinearLayoutManager(mpv)
                        val dialog = MaterialAlertDialogBuilder(mpv).setView(view).setTitle("同路径字幕").create()
                        // The adapter gets the tv item when there is one, else the movie item,
                        // which may be null.
                        val adapter = SubtitleAdapter(mpv.subtitleList, mpv.binding.player, mpv, mpv.tvData ?: mpv.movieData)
                        // Emby/Jellyfin sources take precedence even for tv media; only other
                        // sources look at mediaType.
                        adapter.listener = when {
                            mpv.sourceType == "emby" || mpv.sourceType == "jellyfin" -> SubtitleDialogListener3(dialog, mpv)
                            mpv.mediaType == "tv" -> MediaSubtitleClickListener(dialog, mpv)
                            else -> SubtitleDialogListener2(dialog, mpv)
                        }
                        recycler.adapter = adapter
                        dialog.show()
                    }
                    // Both online-subtitle entries run the same task, inside a coroutine tied to
                    // the activity's lifecycle.
                    mpv.getString(R.string.openSubSreach), mpv.getString(R.string.openSubToken) ->
                        mpv.lifecycleScope.launch { PlayViewMpvInitViews8_1_1(mpv)() }
                }
                return true
            }
            1 -> {
                val mpv = target as PlayViewMpv
                // the item ids are positions in playbackSpeeds
                mpv.setPlaybackSpeed(mpv.playbackSpeeds[item.itemId])
                return true
            }
            else -> {
                // The unchecked cast relies on kind 2 always being paired with a VideoScale list;
                // a title not in that list is ignored.
                @Suppress("UNCHECKED_CAST")
                val scale = (target as List<PlayViewMpv.VideoScale>).find { it.title == item.title } ?: return true
                // "panscan" crops the picture to fill the screen; the others override the aspect ratio, "-1" the
                // video's own
                if (scale.value == "panscan") {
                    MPVLib.setPropertyString("video-aspect-override", "-1")
                    MPVLib.setPropertyDouble("panscan", 1.0)
                } else {
                    // Each branch resets the other property, so choices never stack: picking an
                    // aspect after panscan sets panscan back to 0.0 first.
                    MPVLib.setPropertyDouble("panscan", 0.0)
                    MPVLib.setPropertyString("video-aspect-override", scale.value)
                }
                return true
            }
        }
    }
}
