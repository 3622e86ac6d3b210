/*
 * Saves danmaku slider changes and applies them, with mode choosing the setting: 0 is speed, 1 is
 * size, and any other mode is the maximum line count. Every change is handled, whether or not it
 * came from the user.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.slider.Slider

class SliderChangeListener(private val vlc: PlayViewVlc, private val mode : Int) :
    Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        onSliderValueChanged(slider, value);
    }

    private fun onSliderValueChanged(slider: Slider, v: Float) {
        var value = v
        when(mode) {
            0 -> {
                // For example, a slider value of 2 is stored as 2 and passed on as 3.
                SpUtil.getInstance()
                    .putVideoFloat(vlc.applicationContext, "danmu_speed", value)
                // a higher slider value gives a smaller factor
                vlc.danmakuContext?.d(5 - value)
            }
            1 -> {
                SpUtil.getInstance()
                    .putSettingInt(value.toInt(), vlc.applicationContext, "danmu_size")
            }
            else -> {
                val maxLinesPair: HashMap<Int,Int> = HashMap()
                // Key 1 maps to the line limit, so a value of 4.8 becomes 4 lines.
                maxLinesPair[1] = value.toInt()
                vlc.danmakuContext?.setMaximumLines(maxLinesPair)
                SpUtil.getInstance()
                    .putSettingInt(value.toInt(), vlc.applicationContext, vlc.getString(R.string.danmu_lines))
            }
        }
    }

}
