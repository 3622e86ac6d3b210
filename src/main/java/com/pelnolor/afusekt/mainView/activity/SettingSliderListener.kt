/*
 * Saves SettingView slider values as integer preferences and mirrors them in labels. kind 0
 * handles the end-time cache, kind 1 the start-time cache, and any other kind the picture cache
 * size.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.slider.Slider

class SettingSliderListener(
    val view: SettingView,
    val kind: Int
) : Slider.OnChangeListener {
    /**
     * fromUser is ignored, so values set from code are written to storage just like drags by the
     * user.
     */
    override fun onValueChange(
        slider: Slider,
        value: Float,
        fromUser: Boolean
    ) {
        handleValueChange(slider, value)
    }

    private fun handleValueChange(slider: Slider, f: Float) {
        when (kind) {
            0 -> {
                // The stored value is truncated by toInt, while the label shows the raw float. For
                // example, 15.0 stores 15 and displays "15.0s".
                SpUtil.putSettingInt(
                    f.toInt(),
                    view.applicationContext,
                    view.getString(R.string.endTimeCache)
                )
                view.getViewBinding().endTimeValue.text = "${f}s"
            }

            1 -> {
                SpUtil.putSettingInt(
                    f.toInt(),
                    view.applicationContext,
                    view.getString(R.string.startTimeCache)
                )
                view.getViewBinding().startTimeValue.text = "${f}s"
            }

            else -> {
                SpUtil.putSettingInt(
                    f.toInt(),
                    view.applicationContext,
                    view.getString(R.string.picCache)
                )
                // The picture cache label has no unit suffix, unlike the two time labels.
                view.getViewBinding().imageCacheSize.text =
                    f.toString()
            }
        }
    }
}
