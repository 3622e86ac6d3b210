/*
 * Saves a checkbox's isChecked value as a boolean setting through SpUtil and then posts the string
 * event "refreshTab" on the default EventBus. Mode 0 writes the key "category_check". Any other
 * mode writes "year_check".
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.checkbox.MaterialCheckBox
import org.greenrobot.eventbus.EventBus

class CheckBoxStateListener(private val view: TabSettingView, private val mode:Int):MaterialCheckBox.OnCheckedStateChangedListener{
    override fun onCheckedStateChangedListener(checkBox: MaterialCheckBox, state: Int) {
        when (mode) {
            0 -> {
                SpUtil.getInstance()
                    .putSettingBoolean(
                        view.applicationContext,
                        "category_check",
                        checkBox.isChecked
                    )
                // Both branches post this same event string, so a subscriber cannot tell from the
                // event which setting changed.
                EventBus.getDefault().post("refreshTab")
            }

            else -> {
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    "year_check",
                    checkBox.isChecked
                )
                EventBus.getDefault().post("refreshTab")
            }
        }
    }
}
