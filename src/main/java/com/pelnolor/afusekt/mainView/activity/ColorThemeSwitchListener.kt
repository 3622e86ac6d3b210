/*
 * Handles a switch in a SettingView theme dialog: turning it on stores -1 under "colorTheme",
 * passes -1 to applyColorTheme and dismisses the dialog, while turning it off does nothing.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.tools.SpUtil

class ColorThemeSwitchListener(
    val view: SettingView,
    val dialog: AlertDialog
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        if (z) {
            SpUtil.putSettingInt(-1, view.applicationContext, "colorTheme")
            MyApplication.getInstance().applyColorTheme(view, -1)
            dialog.dismiss()
        }
    }
}
