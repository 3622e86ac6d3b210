/*
 * Saves each media-setting switch change straight to SpUtil under a key chosen by index: 0 is the
 * chapter setting, 1 is online player display, 2 is automatic connect, and any other index is
 * forbid_sleep. Only the forbid_sleep branch does more. Turning it on opens a confirmation dialog
 * whose buttons go to MediaSettingDialogListener with indexes 0 and 1.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.CompoundButton
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MediaSettingSwitchListener(private val settingView: MediaSettingView, private val index: Int): CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (index) {
            0 -> {
                SpUtil.getInstance().putSettingBoolean(
                    settingView.applicationContext,
                    settingView.getString(R.string.media_chapter_set_key),
                    isChecked
                )
            }

            1 -> {
                SpUtil.getInstance().putSettingBoolean(
                    settingView.applicationContext,
                    settingView.getString(R.string.online_player_display),
                    isChecked
                )
            }
            2 -> {
                SpUtil.getInstance().putSettingBoolean(
                    settingView.applicationContext,
                    settingView.getString(R.string.is_automatic_connect),
                    isChecked
                )
            }

            else -> {
                // The new value is written before any dialog appears, so turning the switch on
                // stores true at once. Confirm (index 0) writes true again, and Cancel (index 1)
                // leaves forbid_sleep unchanged.
                SpUtil.getInstance().putSettingBoolean(
                    settingView.applicationContext,
                    settingView.getString(R.string.forbid_sleep),
                    isChecked
                )
                // Turning the switch off only stores false and shows no dialog.
                if (isChecked) {
                    //开启时弹出确认提示
                    MaterialAlertDialogBuilder(settingView)
                        .setTitle(settingView.getString(R.string.prompt))
                        .setMessage(settingView.getString(R.string.prompt_message))
                        .setPositiveButton(
                            settingView.getString(R.string.determine),
                            MediaSettingDialogListener(settingView, 0)
                        )
                        .setNegativeButton(
                            settingView.getString(R.string.cancel),
                            MediaSettingDialogListener(settingView, 1)
                        )
                        .create()
                        .show()
                }
            }
        }
    }
}
