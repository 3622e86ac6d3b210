package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.google.android.material.slider.Slider
import com.pelnolor.afusekt.databinding.PlayViewForSetBinding
import `is`.xyz.mpv.MPVLib

/**
 * The mpv screen's picture sliders (PlayViewClickListener2 case 19): mode 0 moves the subtitles up or down, 1
 * scales them and 3 zooms the video; the two-argument form sets the subtitle delay. Each sets its mpv property and
 * shows the value beside the slider.
 */
class SliderChangeListener3(
    private val ui: PlayViewForSetBinding,
    private val playView: PlayViewMpv,
    private val mode: Int
) : Slider.OnChangeListener {
    /**
     * The two-argument form always uses mode 2, the subtitle delay, and takes its arguments in the
     * opposite order to the primary constructor.
     */
    constructor(playView: PlayViewMpv, ui: PlayViewForSetBinding) : this(ui, playView, 2)

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Any mode other than 0, 1 and 2 falls to the video zoom, so mode 3 is never checked for
        // by value.
        when (mode) {
            0 -> {
                MPVLib.setPropertyDouble("sub-pos", value.toDouble())
                // fromUser is not checked, so a value set from code also writes the mpv property.
                ui.subPosValueText.text = value.toString()
            }
            1 -> {
                MPVLib.setPropertyDouble("sub-scale", value.toDouble())
                ui.subScaleValueText.text = value.toString()
            }
            2 -> {
                MPVLib.setPropertyDouble("sub-delay", value.toDouble())
                ui.subDelayValueText.text = value.toString()
            }
            else -> {
                MPVLib.setPropertyDouble("video-zoom", value.toDouble())
                ui.videoScaleValueText.text = value.toString()
            }
        }
    }
}
