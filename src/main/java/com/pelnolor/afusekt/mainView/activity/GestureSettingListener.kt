/*
 * Stores one player gesture toggle: each instance is bound to a switch by caseIndex and writes
 * that switch's checked state as a boolean setting. Indices 0 to 3 map to the volume, brightness,
 * play-time and times keys, and any other index writes the Cc key. Unlike the poster listener,
 * nothing is updated in memory, so the change is visible only through the stored setting.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.CompoundButton
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil

class GestureSettingListener(val view: PlayerGestureView,val caseIndex:Int):CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (caseIndex) {
            0 -> {
                // The keys come from string resources, so the code that reads these settings must
                // look them up through the same resources.
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.player_volume_key),
                    isChecked
                )
            }
            1 -> {
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.player_brightness_key),
                    isChecked
                )
            }
            2 -> {
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.player_playTime_key),
                    isChecked
                )
            }
            3 -> {
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.player_times_key),
                    isChecked
                )
            }
            else -> {
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.player_Cc_Key),
                    isChecked
                )
            }
        }

    }
}
