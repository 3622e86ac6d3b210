/*
 * Routes every click on the play screen's controls through one listener, choosing the work by an
 * integer action code. For each code the target is cast to PlayViewExo2, except in the fallback
 * branch, which expects a PlayExoViewForSetBinding. Branches read and change shared activity state
 * such as controlsLocked, danmakuEnabled, playbackSpeed and episodeListPosition. Popup menus pass
 * selection to MenuItemClickListener2 with a mode code (0 tools, 1 speed, 2 scale). Settings
 * sliders report changes to SliderChangeListener2 with codes 0 to 4.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.media3.common.BasePlayer
import androidx.media3.ui.TrackNameProvider
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.databinding.PlayExoViewForSetBinding
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyEpisodeAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapterForPlayView
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.TrackSelectionDialogBuilder
import master.flame.danmaku.ui.widget.DanmakuView

class PlayViewClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Codes 4 to 8, 10 and 12 to 16 do nothing while controlsLocked is true. Codes 0 to 3, 9,
        // 11 and 17 to 19 always run, so the lock button (11) can still undo the lock. Codes 0 and
        // 19, and codes 1 and 17, do the same work.
        when (action) {
            0 -> {
                target as PlayViewExo2
                // Toggles only between GONE and VISIBLE. An INVISIBLE list counts as not GONE and
                // becomes GONE.
                if (target.binding.exoControl.episodeList.visibility == View.GONE) {
                    target.binding.exoControl.episodeList.visibility =
                        View.VISIBLE
                } else {
                    target.binding.exoControl.episodeList.visibility =
                        View.GONE
                }
            }
            1 -> {
                target as PlayViewExo2
                target.playNextEpisode()
            }
            2 -> {
                target as PlayViewExo2
                // From sensor landscape it switches to sensor portrait and hides both seek pads
                // and the time text. From any other orientation it switches to sensor landscape
                // and shows them again.
                target.requestedOrientation = if (target.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    target.binding.exoControl.fastForwordPad.visibility = View.GONE
                    target.binding.exoControl.fastRewindPad.visibility = View.GONE
                    target.binding.exoControl.timeTextView.visibility = View.GONE
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
                else {
                    target.binding.exoControl.fastForwordPad.visibility = View.VISIBLE
                    target.binding.exoControl.fastRewindPad.visibility = View.VISIBLE
                    target.binding.exoControl.timeTextView.visibility = View.VISIBLE
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
            3 -> {
                target as PlayViewExo2
                target.finish()
            }

            4 -> {
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    target.enterPictureInPictureMode(target.buildPipParams())
                }
            }

            5 -> {
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    // Play/pause is decided from isPlaying. A buffering player is not playing even
                    // though it already wants to play, so this sets it to play again rather than
                    // pausing it.
                    if ((target.player as BasePlayer).isPlaying) {
                        (target.player as BasePlayer).setPlayWhenReady(false)
                    } else {
                        (target.player as BasePlayer).setPlayWhenReady(true)
                    }
                }
            }

            6 -> {
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    // Steps back by seekStepMs from the current position. For example, 60000 ms
                    // with a 10000 ms step seeks to 50000. showControls then keeps the control bar
                    // up after the jump.
                    val target1 = target.player.currentPosition - target.seekStepMs
                    (target.player as BasePlayer).seekTo(target1)
                    target.showControls()
                }
            }

            7 -> {
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    // Same step forward: 60000 ms with a 10000 ms step seeks to 70000.
                    val target1 = target.player.currentPosition + target.seekStepMs
                    (target.player as BasePlayer).seekTo(target1)
                    target.showControls()
                }
            }

            8 -> {
                // 字幕
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    val dialog = TrackSelectionDialogBuilder(
                        target,
                        target.getString(R.string.subtitle),
                        target.player,
                        target.itemId,
                        1
                    ).apply {
                        // Subtitle tracks are named by their format label, and a track with no
                        // label gets an empty name.
                        trackNameProvider = TrackNameProvider { format -> format.label ?: "" }
                    }.createDialog()
                    dialog.show()
                }
            }
            9 -> {
                target as PlayViewExo2
                // The flag is flipped first, so both the branch below and the icon follow the new
                // value.
                target.danmakuEnabled = !target.danmakuEnabled
                if (target.danmakuEnabled) {
                    target.binding.danmakuView.o()
                } else {
                    val danmakuView: DanmakuView = target.binding.danmakuView
                    danmakuView.h = false
                    danmakuView.c?.c()
                }
                target.binding.exoControl.dan
                    .setImageResource(
                        if (target.danmakuEnabled) R.drawable.btn_danmaku_on
                        else R.drawable.btn_danmaku_off
                    )
            }

            10 -> {
                // 弹幕设置
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    // Shows the settings box. Removing hideControlsTask cancels any pending run,
                    // and post then queues it to run once.
                    target.binding.exoControl.playViewForSet.setBox.visibility = View.VISIBLE
                    target.controlsHandler.removeCallbacks(target.hideControlsTask)
                    target.controlsHandler.post(target.hideControlsTask)
                    val view = target.binding.exoControl.playViewForSet
                    // The subtitle sliders are reset to 0.08 and 16 before their listeners are
                    // added, so these start values do not reach the SliderChangeListener2
                    // instances added here.
                    view.subPosValue.setValue(0.08f)
                    view.subScaleValue.setValue(16f)
                    view.subPosValue.addOnChangeListener(SliderChangeListener2(0,target))
                    view.subScaleValue.addOnChangeListener(SliderChangeListener2(1,target))
                    // The danmaku sliders start from values saved under "danmu_speed",
                    // "danmu_size" and the key_danmu_lines string, so the box reopens showing the
                    // stored settings.
                    view.speed.value = SpUtil.getInstance().getVideoFloat(target.applicationContext,"danmu_speed", 1f)
                    view.size.value = SpUtil.getInstance().getSettingInt(25,target.applicationContext,"danmu_size").toFloat()
                    view.speed.addOnChangeListener(SliderChangeListener2(2, target))
                    view.size.addOnChangeListener(SliderChangeListener2(3, target))
                    view.danmuLines.value = SpUtil.getInstance().getSettingInt(4,target.applicationContext,target.getString(R.string.key_danmu_lines)).toFloat()
                    view.danmuLines.addOnChangeListener(SliderChangeListener2(4, target))
                    // Code 20 matches no branch, so the close button lands in the else branch with
                    // this binding as its target and hides setBox.
                    view.close.setOnClickListener(
                        PlayViewClickListener(
                            20,view
                        )
                    )
                }
            }

            11 -> {
                // 锁定
                target as PlayViewExo2
                // Locking also disables the seek bar, so the bar cannot be dragged while the gated
                // actions are ignored. Unlocking enables it again.
                target.controlsLocked = !target.controlsLocked
                if (target.controlsLocked) {
                    target.binding.lock.setImageResource(
                        R.drawable.btn_control_lock_close
                    )
                    target.binding.exoControl.seekBar.isEnabled = false
                } else {
                    target.binding.lock.setImageResource(
                        R.drawable.btn_control_lock_open
                    )
                    target.binding.exoControl.seekBar.isEnabled = true
                }

            }

            12 -> {
                // 提高倍速
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    (target.player as BasePlayer).setPlaybackSpeed(target.player.playbackParameters.speed+0.25f)
                    target.playbackSpeed = target.player.playbackParameters.speed
                    target.binding.exoControl.speedText
                        .text = "x" + target.player.playbackParameters.speed
                }
            }

            13 -> {
                // 降低倍速
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    // Lowers the speed only while it is above 0.25, so 0.5 goes to 0.25 and 0.25
                    // stays. The label is rewritten either way.
                    if (target.player.playbackParameters.speed > 0.25f) {
                        (target.player as BasePlayer).setPlaybackSpeed(target.player.playbackParameters.speed-0.25f)
                        target.playbackSpeed = target.player.playbackParameters.speed
                    }
                    target.binding.exoControl.speedText
                        .text = "x" + target.player.playbackParameters.speed
                }
            }

            14 -> {
                // 显示倍速选择菜单
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    val popup = PopupMenu(target, view, Gravity.CENTER, R.style.Style_Custom_PopUpMenu, R.style.Style_Custom_PopUpMenu)
                    val menu = popup.menu
                    // Each item's id and order come from indexOf, which returns the first match.
                    // With distinct values this gives ids 0, 1, 2 in list order.
                    target.speedOptions.forEach { value ->
                        menu.add(0, target.speedOptions.indexOf(value), target.speedOptions.indexOf(value), "x$value")
                    }
                    popup.setOnMenuItemClickListener(MenuItemClickListener2(1, target))
                    popup.show()
                }
            }

            15 -> {
                // 显示缩放选择菜单
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    val popup = PopupMenu(target, view, Gravity.BOTTOM, R.style.Style_Custom_PopUpMenu, R.style.Style_Custom_PopUpMenu)
                    popup.gravity = Gravity.END
                    val menu = popup.menu
                    // Scale items carry only their label as the title, with no id set, and the
                    // popup is end-aligned under the pressed view.
                    target.scaleOptions.forEach { value -> menu.add(value.label) }
                    popup.setOnMenuItemClickListener(MenuItemClickListener2(2, target))
                    popup.show()
                }
            }
            16 -> {
                // 显示多功能菜单
                target as PlayViewExo2
                if (!target.controlsLocked) {
                    val popup = PopupMenu(target, view, Gravity.TOP, R.style.Style_Custom_PopUpMenu, R.style.Style_Custom_PopUpMenu)
                    val menu = popup.menu
                    // 截图
                    menu.add(target.getString(R.string.screenshot))
                    // Screenshot and font size are always offered. The QR code item appears only
                    // for sources other than "local", and online subtitles only when a non-empty
                    // open_subtitle_token is saved.
                    if (target.sourceType != "local") {
                        menu.add(target.getString(R.string.qr_code))
                    }

                    menu.add(target.getString(R.string.font_size))
                    if (SpUtil.getInstance().getSettingStringOrDefault(target.applicationContext,
                            "open_subtitle_token","").isNotEmpty()) {
                        menu.add(target.getString(R.string.online_subtitle))
                    }
                    popup.setOnMenuItemClickListener(MenuItemClickListener2(0, target))
                    popup.show()
                }
            }
            17 -> {
                // 下一话
                target as PlayViewExo2
                target.playNextEpisode()
            }

            18 ->{
                target as PlayViewExo2
                target.binding.exoControl.jump.visibility = View.GONE
                // Moves one entry back in the episode list. At index 0 nothing happens. Otherwise
                // the index is decremented, and the entry there is played by the method matching
                // the adapter's type.
                val adapter = target.binding.exoControl.episodeList.adapter
                if (target.episodeListPosition != 0) {
                    target.episodeListPosition--
                    if (adapter is EpisodeAdapterForPlayView) {
                        // If the list holds no entry at the new index, the activity closes
                        // instead. With an adapter of neither type, the index stays decremented
                        // and nothing is played.
                        if (adapter.episodes.size > target.episodeListPosition) {
                            target.playNextTvEpisode(adapter.episodes[target.episodeListPosition] as TvData)
                        }
                        else target.finish()
                    }
                    if (adapter is EmbyEpisodeAdapter) {
                        if (adapter.episodes.size > target.episodeListPosition) {
                            target.playNextEmbyEpisode(adapter.episodes[target.episodeListPosition] as EmbyTvEpBeanItem)
                        }
                        else target.finish()
                    }
                }
            }

            19 ->{
                target as PlayViewExo2
                if (target.binding.exoControl.episodeList.visibility ==View.GONE)  target.binding.exoControl.episodeList.visibility = View.VISIBLE
                else target.binding.exoControl.episodeList.visibility = View.GONE
            }

            else -> {
                (target as PlayExoViewForSetBinding).setBox.visibility = View.GONE
            }
        }
    }
}
