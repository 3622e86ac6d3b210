/*
 * Runs one action against a PlayViewExo2 activity, chosen by the mode fixed at construction. Mode
 * 0 is the progress tick: it copies player position and buffer into the seek bar, hands the
 * position to the danmaku tick and, when the skip setting is on, offers skip-intro and handles the
 * end-credits window. Mode 1 plays the next episode if auto-play is on, modes 2 to 4 hide control
 * views, and any other mode shows a toast. Each run reads its settings afresh through SpUtil.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayViewTickTask(private val mode : Int, private val activity : PlayViewExo2): Runnable {
    override fun run() {
        when(mode){
            1 -> {
                // Auto-play defaults to true, so a missing setting still advances to the next
                // episode.
                if (SpUtil.getSettingBoolean(activity.applicationContext,activity.getString(R.string.auto_play_next_preferenceKey),true)){
                    activity.playNextEpisode()
                }
            }
            0 -> {
                // Duration comes from the seek bar's max, not from the player. It is compared
                // against millisecond progress, and a max of 0 skips the end-credits check
                // entirely.
                val duration =  activity.binding.exoControl.seekBar.max
                // The millisecond position is narrowed to Int for the SeekBar; this one value
                // feeds the seek bar, the danmaku tick and every skip check.
                val progress = activity.player.currentPosition.toInt()
                activity.binding.exoControl.seekBar.progress = progress
                activity.binding.exoControl.seekBar.secondaryProgress = activity.player.bufferedPosition.toInt()
                // The danmaku progress tick runs on Dispatchers.Default so the tick does not block the UI
                // thread; it receives the position captured in this tick.
                activity.lifecycleScope.launch(Dispatchers.Default) {
                    activity.progressTick(progress)
                }
                
                // 检查是否到达跳过片头的时间点
                if (SpUtil.getSettingBoolean(activity.applicationContext,activity.getString(R.string.skip_operation_preferenceKey),false)){
                    // Skip-intro and end-credits handling both sit inside the skip setting, which
                    // defaults to false. Both times are in seconds with a default of 30, scaled by
                    // 1000 against the millisecond position.
                    val skipTime = SpUtil.getSettingInt(30, activity.applicationContext,activity.getString(R.string.skip_intro_time_preferenceKey))
                    // Example: with remainingTime 30 and a duration of 1,500,000, a progress of
                    // 1,470,000 is inside the end window. There, auto skip without a gesture seek
                    // plays the next episode or finishes; otherwise the jump button is shown.
                    val remainingTime = SpUtil.getSettingInt(30, activity.applicationContext,activity.getString(R.string.display_ending_credits_preferenceKey))
                    val autoSkipEnabled = SpUtil.getSettingBoolean(activity.applicationContext,activity.getString(R.string.auto_skip_preferenceKey),false)
                    val currentPositionMs = progress
                    
                    // 如果是Jellyfin/Emby源，需要同时检查introRange
                    if (activity.sourceType == "jellyfin" || activity.sourceType == "emby") {
                        // Only these two source types consult introRange; others go straight to
                        // the local skipTime window. Every branch also needs intentHandled, which
                        // mode 3 clears.
                        val introRange = activity.introRange
                        // A range counts only with exactly two entries, start and end in seconds;
                        // any other size falls back to the local intro time.
                        if (introRange.size == 2) {
                            val introStartSec = introRange[0]
                            val introEndSec = introRange[1]
                            
                            // API返回的end有效时，按API返回的片头范围显示跳过按钮
                            if (introEndSec > 0) {
                                // 检查当前播放时间是否在跳过片头范围内
                                val shouldShowButton = currentPositionMs >= introStartSec * 1000 && 
                                                     currentPositionMs < introEndSec * 1000 &&
                                                     activity.intentHandled
                                // Example: introRange [5, 90] shows the button from 5000 ms up to
                                // 89,999 ms, passing 90 as the end. An end of 0 or less uses the
                                // local skipTime instead.
                                if (shouldShowButton) {
                                    activity.showSkipIntroButton(introEndSec, autoSkipEnabled)
                                }
                            } else if (currentPositionMs < skipTime * 1000 && activity.intentHandled) {
                                // API返回的end无效时，使用本地设置
                                activity.showSkipIntroButton(skipTime.toLong(), autoSkipEnabled)
                            }
                        } else if (currentPositionMs < skipTime * 1000 && activity.intentHandled) {
                            // 没有introRange数据时，使用本地设置
                            activity.showSkipIntroButton(skipTime.toLong(), autoSkipEnabled)
                        }
                    } else if (currentPositionMs < skipTime * 1000 && activity.intentHandled) {
                        // 非Jellyfin/Emby源，使用本地设置
                        activity.showSkipIntroButton(skipTime.toLong(), autoSkipEnabled)
                    }
                    // 检查是否到达片尾时间点
                    // duration为0时不处理进度条的问题
                    if (duration != 0 && duration - progress <= remainingTime * 1000){
                        // 片尾自动跳转设置 自动跳转+自动连播
                        if (autoSkipEnabled && !activity.gestureSeeking){
                            // 自动连播设置 连播+剧集
                            if (activity.mediaType == "Episode" || activity.mediaType == "tv"){
                                // 播放下一集
                                activity.playNextEpisode()
                            }else{
                                // 直接退出
                                activity.finish()
                            }
                        }else{
                            // 显示按钮
                            activity.binding.exoControl.jump.text = activity.getString(R.string.next_episode)
                            // The jump button is shown and its text set before the media type is
                            // checked; the media type only decides what a click on it does.
                            activity.showJumpButton()

                            // Only "Episode" or "tv" counts as a series; for every other media type
                            // the jump button closes the player instead of offering a next
                            // episode.
                            if (activity.mediaType == "Episode" || activity.mediaType == "tv"){
                                // The click listener is set again on every tick that lands in the
                                // end window, replacing the earlier one.
                                val jump = activity.binding.exoControl.jump
                                jump.setOnClickListener(
                                    PlayViewClickListener(
                                        1,
                                        activity
                                    )
                                )
                            }else{
                                // 点击后退出
                                activity.binding.exoControl.jump.setOnClickListener {
                                    activity.finish()
                                }
                            }
                        }
                    }
                }
            }
            // Hides the overlay controls and the lock view; the jump button and the gesture text
            // are left to modes 3 and 4.
            2 -> {
                activity.binding.exoControl.topLeftBox.visibility = View.GONE
                activity.binding.exoControl.topRightBox.visibility = View.GONE
                activity.binding.exoControl.nameBox.visibility = View.GONE
                activity.binding.exoControl.speedBox.visibility = View.GONE
                activity.binding.exoControl.timeTextView.visibility = View.GONE

                activity.binding.exoControl.speedTextView.visibility = View.GONE
                activity.binding.exoControl.bottomBox.visibility = View.GONE
                activity.binding.lock.visibility = View.GONE
            }
            3 -> {
                activity.binding.exoControl.jump.visibility = View.GONE
                // With intentHandled false, the mode-0 tick stops offering the skip-intro button
                // until it is set true again.
                activity.intentHandled = false
            }
            4 -> {
                activity.binding.exoControl.gestureTextView.visibility = View.GONE
            }
            else -> {
                // Any unlisted mode shows this fixed long toast, whose message concerns subtitle
                // loading rather than the mode itself.
                Toast.makeText(activity.applicationContext,"获取同路字幕出错",Toast.LENGTH_LONG).show()

            }
        }
    }
}
