/*
 * Routes every tap on the player screen's controls to one action, chosen by the integer actionId
 * fixed when the listener is built, so each button gets its own instance of this one class. Each
 * branch reads or changes state held by the PlayViewMpv activity, such as screenLocked,
 * danmakuEnabled, statsPage, pendingTracks and episodePosition, or sends commands to mpv through
 * MPVLib and the player view. Most playback branches do nothing while screenLocked is true, but
 * lock toggling, exit, the subtitle menu, speed steps and episode skips still run. Pop-up menus,
 * dialogs and sliders pass the user's choice on to MenuItemClickListener3,
 * PlayViewDialogClickListener and the slider listeners, each built with its own action id.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.pm.ActivityInfo
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.mainView.activity.PopupDismissHandler
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyEpisodeAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapterForPlayView
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import `is`.xyz.mpv.MPVLib
import `is`.xyz.mpv.Utils
import kotlin.math.roundToInt

class PlayViewClickListener2(
    private val playView: PlayViewMpv,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 0 through 22 each have a branch; any other id falls to the else branch, which
        // toggles the episode list the same way id 0 does.
        when (actionId) {
            0 -> {
                // 切换剧集列表
                if (playView.getViewBinding().mpvControl.episodeList.visibility == View.GONE) {
                    playView.getViewBinding().mpvControl.episodeList.visibility = View.VISIBLE
                } else {
                    playView.getViewBinding().mpvControl.episodeList.visibility = View.GONE
                }
            }

            // For episode media ("Episode" or "tv"), the tap only advances when the jump button's
            // text is the next-episode label; with any other label nothing happens. Any other
            // media type closes the player instead.
            1 -> {
                // 跳下集
                if (playView.mediaType == "Episode" || playView.mediaType == "tv") {
                    if (playView.getViewBinding().mpvControl.jump.text == playView.getString(R.string.nextEpisode)) {
                        playView.playNextEpisode()
                    }
                } else {
                    playView.finish()
                }
            }

            4 -> {
                // Seeks are ignored while the screen is locked; after a seek the controls are
                // shown again.
                if (!playView.screenLocked) {
                    playView.seekForward()
                    playView.showControls()
                }
            }

            5 -> {
                if (!playView.screenLocked) {
                    playView.seekBackward()
                    playView.showControls()
                }
            }

            6 -> {
                // 锁定
                playView.screenLocked = !playView.screenLocked
                // screenLocked has already been flipped here, so this branch reacts to the new
                // state. The seek bar is switched off as well, because dragging it does not pass
                // through the screenLocked checks in this listener.
                if (playView.screenLocked) {
                    playView.getViewBinding().lock.setImageResource(R.drawable.lock)
                    // 禁用进度条拖动
                    playView.getViewBinding().mpvControl.seekBar.isEnabled =  false
                } else {
                    playView.getViewBinding().lock.setImageResource(R.drawable.unlock)
                    // 恢复
                    playView.getViewBinding().mpvControl.seekBar.isEnabled =  true
                }
            }

            2 -> {
                // 退出播放器
                playView.finish()
            }

            3 -> {
                // 播放/暂停
                if (!playView.screenLocked) {
                    playView.getViewBinding().player.cyclePause()

                }
            }

            7 -> {
                if (!playView.screenLocked) playView.getViewBinding().player.cycleHwdec()
            }

            8 -> {
                // get chapters for seeking
                if (!playView.screenLocked) {
                    // The chapters are kept in playView.pendingTracks so that
                    // PlayViewDialogClickListener with id 1 can map the tapped row back to a
                    // chapter. This must be assigned before the dialog is shown.
                    playView.pendingTracks = playView.getViewBinding().player.loadChapters()
                    if (playView.pendingTracks.isEmpty()) {
                        // With no chapters, the dialog shows a single "None" row handled by
                        // DialogButtonListener(20).
                        MaterialAlertDialogBuilder(playView)
                            .setTitle(playView.getString(R.string.list_chapters))
                            .setItems(
                                arrayOf("None"),
                                DialogButtonListener(20)
                            )
                            .create().show()
                    } else {
                        // Chapter indexes are zero-based, so an untitled chapter is labelled index
                        // + 1. For example, index 2 at 95.6 s is labelled chapter 3, with its time
                        // rounded to 96 s before formatting. Both null and empty titles fall back
                        // to this numbered label.
                        val chaptersArray = Array(playView.pendingTracks.size) { i ->
                            val chapter = playView.pendingTracks[i]
                            val time = Utils.prettyTime(chapter.time.roundToInt())
                            val title = chapter.title
                            if (title == null || title.isEmpty())
                                playView.getString(R.string.ui_chapter_i_time, chapter.index + 1, time)
                            else
                                playView.getString(R.string.ui_chapter_title_time, chapter.title, time)
                        }
                        // The current chapter is preselected. When mpv reports no chapter, 0 is
                        // used, so the first row is checked.
                        var chIdx = MPVLib.getPropertyInt("chapter") ?: 0     // current chapter index
                        MaterialAlertDialogBuilder(playView)
                            .setTitle(playView.getString(R.string.list_chapters))
                            .setSingleChoiceItems(chaptersArray, chIdx, PlayViewDialogClickListener(playView, 1))
                            .create().show()
                    }
                }
            }

            9 -> {
                // 启用画中画
                if (!playView.screenLocked) {
                        // Picture-in-picture is entered with the parameters built by the activity,
                        // and only while the screen is unlocked.
                        playView.enterPictureInPictureMode(playView.buildPipParams())
                }
            }

            10 -> {
                // 切换弹幕
                playView.danmakuEnabled = !playView.danmakuEnabled
                // danmakuEnabled has already been toggled, so this branch acts on the new value;
                // the icon below is set in either case to match it.
                if (playView.danmakuEnabled) {
                    playView.getViewBinding().danmakuView.o()
                } else {
                    val danmakuView = playView.getViewBinding().danmakuView
                    danmakuView.h = false
                    danmakuView.c?.c()
                }
                playView.getViewBinding(). mpvControl.dan
                    .setImageResource(if (playView.danmakuEnabled) R.drawable.dan_p else R.drawable.dan_u)
            }

            11 -> {
                if (!playView.screenLocked) {
                    val popupMenu =
                        PopupMenu(
                            playView,
                            view,
                            Gravity.CENTER,
                            R.style.Style_Custom_PopUpMenu,
                            R.style.Style_Custom_PopUpMenu
                        )
                    val menu: Menu = popupMenu.menu
                    for (text in playView.playbackSpeeds) {
                        // A speed's position in playbackSpeeds serves as both its item id and its
                        // order. indexOf returns the first match, so duplicate speeds would share
                        // one id.
                        menu.add(0, playView.playbackSpeeds.indexOf(text), playView.playbackSpeeds.indexOf(text), "x$text")
                    }
                    // Action id 1 tells the shared menu listener that this menu holds playback
                    // speeds.
                    popupMenu.setOnMenuItemClickListener(
                        MenuItemClickListener3(
                            1,
                            playView
                        )
                    )
                    popupMenu.show()
                }
            }

            13 -> {
                // 显示统计变更
                MPVLib.command(
                    arrayOf(
                        "script-binding",
                        "stats/display-page-${playView.statsPage}"
                    )
                )

                // cycle through stats pages 0..2
                if (playView.statsPage == 2) playView.statsPage = 0 else playView.statsPage++
            }

            14 -> {
                // 旋转屏幕
                if (playView.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    playView.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    // 隐藏控件
                    playView.getViewBinding().mpvControl.fastForwordPad.visibility = View.GONE
                    playView.getViewBinding().mpvControl.fastRewindPad.visibility = View.GONE
                    playView.getViewBinding().mpvControl.timeTextView.visibility = View.GONE

                } else {
                    playView.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    playView.getViewBinding().mpvControl.fastForwordPad.visibility = View.VISIBLE
                    playView.getViewBinding().mpvControl.fastRewindPad.visibility = View.VISIBLE
                    playView.getViewBinding().mpvControl.timeTextView.visibility = View.VISIBLE
                }
            }

            15 -> {
                // +0.25
                val speed = MPVLib.getPropertyDouble("speed")
                playView.setPlaybackSpeed(speed  + 0.25)
            }

            16 -> {
                // -0.25
                val speed = MPVLib.getPropertyDouble("speed")
                // The speed only drops while it is above 0.25, so 0.5 goes to 0.25 but 0.25 stays
                // as it is.
                if (speed >0.25)
                    playView.setPlaybackSpeed(MPVLib.getPropertyDouble("speed")  - 0.25)
            }

            17 -> {
                // 设置视图比例选项卡
                if (!playView.screenLocked) {
                    // Each entry of the anime4k array becomes a VideoScale of title and value.
                    // "-1" and "panscan" get localized titles, and any other entry shows its raw
                    // value as the title.
                    val defaultA = playView.resources.getStringArray(R.array.anime4k).toList()
                    val animationList = mutableListOf<PlayViewMpv.VideoScale>()
                    defaultA.forEach {
                        if (it == "-1") {
                            animationList.add(PlayViewMpv.VideoScale(playView.getString(R.string.default_scaling), it))
                        } else if (it == "panscan") {
                            animationList.add(PlayViewMpv.VideoScale(playView.getString(R.string.panscan_scaling), it))
                        } else {
                        animationList.add(PlayViewMpv.VideoScale(it, it))
                    }
                    }

                    val popupMenu = PopupMenu(playView, view)
                    popupMenu.gravity = Gravity.END
                    val menu: Menu = popupMenu.menu
                    // Items are added by title only, so MenuItemClickListener3 with id 2 receives
                    // animationList to resolve the choice.
                    animationList.forEach {
                        menu.add(it.title)
                    }
                    popupMenu.setOnMenuItemClickListener(MenuItemClickListener3(2, animationList))
                    popupMenu.setOnDismissListener(PopupDismissHandler(2))
                    popupMenu.show()
                }
            }

            18 -> {
                val popupMenu = PopupMenu(
                    playView,
                    view,
                    Gravity.TOP,
                    R.style.Style_Custom_PopUpMenu,
                    R.style.Style_Custom_PopUpMenu
                )
                val menu: Menu = popupMenu.menu
                menu.add(playView.getString(R.string.import_subtitle))
                // The download entry is offered only for sources other than "local", and the token
                // entry only when a non-empty open_subtitle_token is saved.
                if(playView.sourceType!="local") menu.add(playView.getString(R.string.downImageList))

                menu.add(playView.getString(R.string.openSubSreach))
                val token = SpUtil.getInstance().getSettingStringOrDefault(playView.applicationContext,"open_subtitle_token","")
                if (token.isNotEmpty()) {
                    menu.add(playView.getString(R.string.openSubToken))
                }


                // Action id 0 tells the shared menu listener that this menu holds the subtitle
                // options.
                popupMenu.setOnMenuItemClickListener(MenuItemClickListener3(0, playView))
                popupMenu.show()
            }

            12 -> {
                // 字幕设置
                if (!playView.screenLocked) {
                    // Opening the panel cancels any pending hide and posts the hide task at once,
                    // so the controls close now instead of at their scheduled time.
                    playView.getViewBinding().mpvControl.playViewForSet.setBox.visibility = View.VISIBLE

                    val ui = playView.getViewBinding().mpvControl.playViewForSet

                    playView.controlsHideHandler.removeCallbacks(playView.hideControlsTask)
                    // 隐藏控制面板
                    playView.controlsHideHandler.post(playView.hideControlsTask)




                    // Each slider gets its current mpv value, and its text is mirrored, before the
                    // change listener is added. Ids 0, 1 and 3 tell SliderChangeListener3 which
                    // property a slider drives.
                    ui.apply {
                        // 上下位移
                        subPosValue.value = MPVLib.getPropertyDouble("sub-pos").toFloat()
                        subPosValueText.text =  subPosValue.value.toString()
                        subPosValue.addOnChangeListener(
                            SliderChangeListener3(
                                this,
                                playView,
                                0
                            )
                        )
                        // 字体大小
                        subScaleValue.value = MPVLib.getPropertyDouble("sub-scale").toFloat()
                        subScaleValueText.text = subScaleValue.value.toString()
                        subScaleValue.addOnChangeListener(
                            SliderChangeListener3(
                                this,
                                playView,
                                1
                            )
                        )
                        // 延迟
                        playView.getViewBinding().player.subDelay?.let {
                            subDelayValue.value = it.toFloat()
                            subDelayValueText.text = it.toString()
                        }
                        subDelayValue.addOnChangeListener(
                            SliderChangeListener3(
                                playView,
                                this
                            )
                        )
                        // 放大
                        videoScaleValue.value = MPVLib.getPropertyDouble("video-zoom").toFloat()
                        videoScaleValueText.text = videoScaleValue.value.toString()
                        videoScaleValue.addOnChangeListener(
                            SliderChangeListener3(
                                this,
                                playView,
                                3
                            )
                        )

                        // The danmaku speed, size and line count come from stored settings rather
                        // than from mpv. SliderValueListener ids 0, 1 and 2 tell these three
                        // sliders apart.
                        speed.value = SpUtil.getInstance()
                            .getVideoFloat(playView.applicationContext, "danmu_speed", 1f)
                        size.value =
                            SpUtil.getInstance().getSettingInt(25, playView.applicationContext, "danmu_size").toFloat()
                        speed.addOnChangeListener(
                            SliderValueListener(
                                playView,
                                0
                            )
                        )
                        size.addOnChangeListener(
                            SliderValueListener(
                                playView,
                                1
                            )
                        )

                        // The line count is stored under the key given by the filter_settings
                        // string resource.
                        danmuLines.value =
                            SpUtil.getInstance().getSettingInt(4, playView.applicationContext, playView.getString(R.string.filter_settings)).toFloat()
                        danmuLines.addOnChangeListener(
                            SliderValueListener(
                                playView,
                                2
                            )
                        )

                        // The close button reuses this class with id 22, which hides the panel
                        // again.
                        close.setOnClickListener(PlayViewClickListener2(playView, 22))
                    }
                }

            }

            19 -> {
                // The track dialog is opened with the subtitle-selection title.
                playView.showTrackDialog(playView.getString(R.string.select_subtitle))
            }

            20 -> {
                Log.d("AvtivityLife","skipNext")

                // Unlike id 1, this plays the next episode without checking the media type or the
                // jump button's label.
                playView.playNextEpisode()
            }

            21 -> {
                Log.d("AvtivityLife","skipPrevious")
                Log.d("AvtivityLife","getLastEpData")
                // The jump button is hidden first, even when already on the first episode
                // (position 0), where nothing else happens. Otherwise the position moves back one,
                // for example from 3 to 2, and that entry is played from whichever adapter type
                // the episode list holds.
                playView.getViewBinding().mpvControl.jump.visibility = View.GONE
                var adapter = playView.getViewBinding().mpvControl.episodeList.adapter
                if(playView.episodePosition != 0) {
                    playView.episodePosition = playView.episodePosition - 1
                    if (adapter is EpisodeAdapterForPlayView) {
                        // If the new position is past the end of the adapter's list, the player
                        // closes instead of playing.
                        if (adapter.episodes.size > playView.episodePosition) {
                            playView.playTvEpisode(adapter.episodes[playView.episodePosition] as com.pelnolor.afusekt.liveData.TvData)
                        } else {
                            playView.finish()
                        }
                    }
                    if (adapter is EmbyEpisodeAdapter) {
                        if (adapter.episodes.size > playView.episodePosition) {
                            playView.playEmbyEpisode(adapter.episodes[playView.episodePosition])
                        } else {
                            playView.finish()
                        }
                    }

                }

            }

            22 -> {
                // This hides the settings panel opened by id 12.
                playView.getViewBinding().mpvControl.playViewForSet.setBox.visibility = View.GONE
            }

            else -> {
                // 切换剧集列表
                if (playView.getViewBinding().mpvControl.episodeList.visibility == View.GONE) {
                    playView.getViewBinding().mpvControl.episodeList.visibility = View.VISIBLE
                } else {
                    playView.getViewBinding().mpvControl.episodeList.visibility = View.GONE
                }
            }
        }
    }
}
