/*
 * Saves gesture slider values as they change, and fromUser is ignored, so programmatic changes are
 * saved too. Action 0 stores the density as an Int, truncating 2.7 to 2. Any other action stores
 * the speed as a Float and shows it.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.databinding.ActivityPlayerGestureViewBinding
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.slider.Slider

class PlayerSliderListener(
    private val gestureView: PlayerGestureView,
    private val action: Int
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // 直接在这里处理具体逻辑
        handleSliderValue(slider, value)
    }

    private fun handleSliderValue(slider: Slider, value: Float) {

        // 根据 action 执行不同逻辑
        when (action) {
            0 -> {
                val act = gestureView
                SpUtil.getInstance().putSettingInt(value.toInt(), act.applicationContext, act.getString(R.string.gesture_density))
            }

            else -> {
                val act = gestureView
                SpUtil.getInstance().putVideoFloat(act, act.getString(R.string.video_speed), value)
                // The tip joins the speed label, "X" and the raw value, giving for example the
                // label followed by X1.5.
                act.binding.speedTip.text =
                    act.getString(R.string.video_speed) + "X" + value
            }
        }
    }
}
