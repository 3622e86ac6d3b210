/*
 * Applies a slider value according to `kind`. The first two kinds change the subtitle view's
 * bottom padding fraction and its fixed text size in sp. The other three persist danmaku settings
 * through SpUtil, and speed and line count are also pushed to danmakuContext. `fromUser` is
 * ignored, so values set from code are applied as well.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.util.TypedValue
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.slider.Slider

class SliderChangeListener2(private val kind: Int, private val PlayView: PlayViewExo2) :
    Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        applySliderValue(slider, value)
    }

    // 提取公共逻辑
    private fun applySliderValue(slider: Slider, value: Float) {
        when (kind) {
            0 -> {
                val SubtitleView =
                    PlayView.binding.playerView.subtitleView
                SubtitleView?.setBottomPaddingFraction(value)
            }

            1 -> {
                val subtitleView =
                    PlayView.binding.playerView.subtitleView
                subtitleView?.let {
                    it.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, value)
                }
            }

            2 -> {
                // The speed is saved before it is applied, so it persists even when
                // danmakuContext is null.
                SpUtil.getInstance().putVideoFloat(PlayView.applicationContext, "danmu_speed", value)
                // The context gets 5 minus the slider value, so a slider value of 1.5 passes 3.5.
                PlayView.danmakuContext?.d(5 - value)
            }

            // The size is only persisted here and is not applied to danmakuContext.
            3 -> {
                SpUtil.getInstance().putSettingInt(
                    (value).toInt(),
                    PlayView.applicationContext,
                    "danmu_size"
                )
            }

            else -> {
                var mMaxLineCount = 1
                // A single-entry map from key 1 to the truncated value, so 3.7 gives {1=3}.
                val maxLinesPair = hashMapOf<Int, Int>().apply {
                    put(mMaxLineCount, value.toInt())
                }
                PlayView.danmakuContext?.c(maxLinesPair)
                SpUtil.getInstance().putSettingInt(
                    (value).toInt(),
                    PlayView.applicationContext,
                    PlayView.getString(R.string.settings_danmu_r2lines)
                )
            }
        }
    }
}
