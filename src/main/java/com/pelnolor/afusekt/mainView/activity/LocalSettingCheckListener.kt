/*
 * Persists one of three local-library boolean settings whenever its switch is toggled, writing
 * through SpUtil under a key string resolved from the owning LocalLibrarySetView.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.CompoundButton
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.tools.SpUtil
import org.greenrobot.eventbus.EventBus

// Saves the checked state of one of the local library switches, chosen by kind
class LocalSettingCheckListener(val owner: LocalLibrarySetView,val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        owner.apply {
            // kind 0 maps to auto-next, 1 to showing local video history, and every other value,
            // not just 2, to the TV auto-hide key.
            when (kind) {
                0 -> {
                    SpUtil.getInstance().putSettingBoolean(applicationContext,getString(R.string.setting_auto_next),isChecked)
                }

                1 -> {
                    SpUtil.getInstance().putSettingBoolean(applicationContext,getString(R.string.setting_show_local_video_history),isChecked)
                    // Only the history toggle posts a MessageEvent tagged refreshLocalModel with
                    // code 10003, so subscribers can reload the local model; the other two
                    // switches just save.
                    EventBus.getDefault().post(MessageEvent("refreshLocalModel",10003))
                }

                else -> {
                    SpUtil.getInstance().putSettingBoolean(applicationContext,getString(R.string.setting_show_tv_auto_hide),isChecked)
                }
            }
        }}
}
