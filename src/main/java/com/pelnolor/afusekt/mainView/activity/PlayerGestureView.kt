/*
 * Shows the player gesture settings screen and binds each switch and slider to a stored value from
 * SpUtil. initViews sets every control's value before attaching its listener, so restoring values
 * does not fire any listener. Switches get a GestureSettingListener and sliders a
 * PlayerSliderListener; each is constructed with this activity and an integer that tells the
 * controls apart.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityPlayerGestureViewBinding
import com.pelnolor.afusekt.tools.RoleValue
import com.pelnolor.afusekt.tools.SpUtil

class PlayerGestureView : BaseActivity<ActivityPlayerGestureViewBinding>(ActivityPlayerGestureViewBinding::inflate) {
    companion object {
        /**
         * Used as id 0 for both the leftRightDoubleClick switch listener and the jumpTime slider
         * listener; they are separate listener classes, so the ids do not clash.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun initViews() {
        binding.toolBar.setNavigationOnClickListener (NavigationClickListener(this, 6))
        val util = SpUtil.getInstance()
        val context = this.applicationContext
        val jumpValue = util.getSettingInt(10, context,
            this.getString(R.string.seekJumpKey)
        ).toFloat()
        // Jump step is capped at 120 and must be a multiple of 5, otherwise 10 is used
        binding.jumpTime.value = if (jumpValue < 120F) {
            // Worked cases: a stored 35 stays 35, a stored 37 becomes 10 because 37 % 5 is 2, and
            // 120 or 150 take the outer else branch and become 120.
            if (jumpValue % 5 == 0F){
                jumpValue
            }else{
                10F
            }
        } else {
            120F
        }
        binding.jumpTime.addOnChangeListener(PlayerSliderListener(
            this, DEFAULT_VALUE
        ))
        // The three switches below default to true when nothing is stored, while this one defaults
        // to false.
        binding.leftRightDoubleClick.isChecked = util.getSettingBoolean(
            context, this.getString(R.string.seekLeftRightTime), false
        )
        binding.slideProgressSwitch.isChecked = util.getSettingBoolean(
            context, getString(R.string.slideSlideKey), true
        )
        binding.longPressSwitch.isChecked = util.getSettingBoolean(
            context, getString(R.string.setLongClickKey), true
        )
        binding.setLongClickShowSwitch.isChecked = util.getSettingBoolean(
            context, getString(R.string.setLongClickShowKey), true
        )
        binding.leftRightDoubleClick.setOnCheckedChangeListener(
            GestureSettingListener(
                this, DEFAULT_VALUE
            )
        )
        binding.slideProgressSwitch.setOnCheckedChangeListener(
            GestureSettingListener(
                this, 1
            )
        )
        binding.longPressSwitch.setOnCheckedChangeListener(
            GestureSettingListener(
                this, 2
            )
        )
        binding.setLongClickShowSwitch.setOnCheckedChangeListener(
            GestureSettingListener(
                this, 3
            )
        )
        // For non-premium users the speed slider is only disabled; its stored value is still
        // loaded and shown below.
        if (!RoleValue.isPremium()){
            binding.speedValue.isEnabled=false
        }
        binding.speedValue.value = util.getVideoFloat(this,
            this.getString(R.string.setLongClickValue), 2f)
        // The tip joins the setLongClickValue string, an "X" and the slider value, so a value of
        // 2.0 ends the text with "X2.0". It is set once here and not refreshed by this class.
        binding.speedTip.text = "${getString(R.string.setLongClickValue)}X${binding.speedValue.value}"
        binding.speedValue.addOnChangeListener(
            PlayerSliderListener(
                this, 1
            )
        )
        // This switch is set up after the speed slider but uses id 4, the next number after the
        // other three switches.
        binding.animationUpDown.isChecked = util.getSettingBoolean(
            context, getString(R.string.useVerticalSlide), true
        )
        binding.animationUpDown.setOnCheckedChangeListener(
            GestureSettingListener(
                this, 4
            )
        )

    }

}
