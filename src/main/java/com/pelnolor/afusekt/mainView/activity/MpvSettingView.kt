/*
 * Edits player settings stored through SpUtil. Each switch loads its saved boolean when the view
 * starts and writes the new value back on every change. Defaults come from defaultOption != 0, so
 * with 0 every unset switch starts off. The paid role gates the decoder-model switch, the cache
 * slider, the config-to-URL switch and the config button.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityMpvSettingViewBinding
import com.pelnolor.afusekt.tools.RoleValue
import com.pelnolor.afusekt.tools.SpUtil

class MpvSettingView : BaseActivity<ActivityMpvSettingViewBinding>(ActivityMpvSettingViewBinding::inflate) {
    companion object {
        /**
         * Compared with 0 to get each switch's default; changing it to nonzero makes unset
         * switches default to on.
         */
        const val defaultOption: Int = 0
        // Read by ConfEditorDismissListener.
        const val initMarker = 0
    }

    override fun initViews() {
        binding.toolBar.setNavigationOnClickListener { finish() }
        binding.videoFastdecode.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext, "video_fastdecode", defaultOption != 0)
        binding.videoFastdecode.setOnCheckedChangeListener { _, isChecked ->
            SpUtil.getInstance().setSettingBoolean(isChecked, applicationContext, "video_fastdecode")
        }

        binding.gupNextSwitch.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext, getString(R.string.gupNextSwitchString), defaultOption != 0)
        binding.gupNextSwitch.setOnCheckedChangeListener { _, isChecked ->
            SpUtil.getInstance().setSettingBoolean(isChecked, applicationContext, getString(R.string.gupNextSwitchString))
        }

        // The switch is disabled for other roles, but its saved state is still loaded and shown.
        binding.switchCode.isEnabled = RoleValue.getInstance().isPaidRole()
        binding.switchCode.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext, getString(R.string.mpv_test_mpv_models), defaultOption != 0)
        // The box is shown here at startup, and the listener keeps it in step after that.
        if (binding.switchCode.isChecked) {
            binding.videoCodeDefaultSwBox.visibility = View.VISIBLE
        }
        binding.switchCode.setOnCheckedChangeListener { _, isChecked ->
            SpUtil.getInstance().setSettingBoolean(isChecked, applicationContext, getString(R.string.mpv_test_mpv_models))
            binding.videoCodeDefaultSwBox.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        binding.decodeSwitch.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext, getString(R.string.video_surface_release),defaultOption != 0)
        binding.decodeSwitch.setOnCheckedChangeListener { _, isChecked ->
            SpUtil.getInstance().setSettingBoolean(isChecked, applicationContext, getString(R.string.video_surface_release))
        }
        // Without the paid role, these controls are neither enabled nor given stored values or
        // listeners here.
        if (RoleValue.getInstance().isPaidRole()) {
            binding.progressCache.isEnabled = true
            binding.mpvControlSwitch.isEnabled = true
            binding.configAdd.isEnabled = true
            binding.configAdd.setOnClickListener { }
            // The cache value defaults to 64 when unset. It is saved as an Int, so a slider value
            // of 64.7 is stored as 64.
            binding.progressCache.value = SpUtil.getInstance().getSettingInt(64, applicationContext, getString(2131951724)).toFloat()
            // The label shows the float form, for example "64.0".
            binding.progressValue.text = binding.progressCache.value.toString()
            binding.progressCache.addOnChangeListener { _, value, _ ->
                binding.progressValue.text = value.toString()
                SpUtil.getInstance().setSettingInt(value.toInt(), applicationContext, getString(2131951724))
            }
            binding.mpvControlSwitch.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext, getString(R.string.mpv_config_to_url),defaultOption != 0)
            binding.mpvControlSwitch.setOnCheckedChangeListener { _, isChecked ->
                SpUtil.getInstance().setSettingBoolean(isChecked, applicationContext, getString(R.string.mpv_config_to_url))
            }
        }



    }
    /**
     * Pairs a preference name with an mpv option name; both may be null.
     */
    data class Property(
        val preference_name: String?,
        val mpv_option: String?
    )
}
