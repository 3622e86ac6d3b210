package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.google.android.material.slider.Slider
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil

/**
 * The mpv screen's danmaku sliders (PlayViewClickListener2 case 19), read back there from the same settings:
 * mode 0 the speed, 1 the text size, 2 the number of lines.
 */
class SliderValueListener(private val playView: PlayViewMpv, private val mode: Int) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Example: a slider value of 1.5 passes 3.5. The speed is saved even while
                // danmakuContext is null.
                SpUtil.getInstance().putVideoFloat(playView.applicationContext, "danmu_speed", value)
                // a higher slider value gives a smaller factor, as on the other player screens
                playView.danmakuContext?.d(5 - value)
            }
            // The size is only saved here and is not applied to danmakuContext. The float is
            // truncated to an Int.
            1 -> SpUtil.getInstance().putSettingInt(value.toInt(), playView.applicationContext, "danmu_size")
            else -> {
                // Every mode other than 0 and 1 lands here. The line count is set for key 1 only,
                // and it is stored under the filter_settings string as its key.
                playView.danmakuContext?.setMaximumLines(hashMapOf(1 to value.toInt()))
                SpUtil.getInstance().putSettingInt(
                    value.toInt(), playView.applicationContext, playView.getString(R.string.filter_settings)
                )
            }
        }
    }
}
