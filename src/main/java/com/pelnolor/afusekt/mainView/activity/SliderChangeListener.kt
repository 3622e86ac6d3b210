/*
 * Stores slider values as whole-number settings, with action choosing the screen. Action 0 casts
 * the activity to MpvSettingView, saves the speed option and shows the raw value in progressValue;
 * any other action casts it to PosterShowView and saves the skip step. toInt truncates, so 1.75 is
 * saved as 1 while the label reads "1.75".
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.slider.Slider

/**
 * The activity must match action, or the cast in onValueChange throws ClassCastException.
 */
class SliderChangeListener(val activity: BaseActivity<*>,val action: Int) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (action) {
            0 -> {
                val mpvSettingView = activity as MpvSettingView
                SpUtil.getInstance().putSettingInt(value.toInt(),mpvSettingView.applicationContext,mpvSettingView.getString(R.string.double_speed_option))
                mpvSettingView.getViewBinding()
                    .progressValue.text = value.toString()
            }
            else -> {
                val posterShowView = activity as PosterShowView
                SpUtil.getInstance().putSettingInt(value.toInt(),posterShowView.applicationContext,posterShowView.getString(R.string.skip_step_controller))
            }
        }
    }
}
