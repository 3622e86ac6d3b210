/*
 * Saves each switch change on MpvSettingView as a boolean setting through SpUtil, with the integer
 * action choosing the key. Action 0 writes under the fixed literal key "video_fastdecode", while
 * the others take their keys from string resources, so those keys follow the resource text. Action
 * 2 also shows or hides videoCodeDefaultSwBox to match the switch before saving. Any action
 * outside 0 to 3 writes under the mkv_default_text key.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import android.widget.CompoundButton
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil

class MpvSettingSwitchListener(val mpvSettingView: MpvSettingView, val action: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (action) {
            0 -> SpUtil.getInstance().putSettingBoolean(mpvSettingView.applicationContext,"video_fastdecode", isChecked)
            1 -> SpUtil.getInstance().putSettingBoolean(mpvSettingView.applicationContext,mpvSettingView.getString(R.string.video_rotation_text), isChecked)
            2 -> {
                if (isChecked){
                    mpvSettingView.getViewBinding().videoCodeDefaultSwBox.visibility = View.VISIBLE
                } else {
                    mpvSettingView.getViewBinding().videoCodeDefaultSwBox.visibility = View.GONE
                }
                SpUtil.getInstance().putSettingBoolean(mpvSettingView.applicationContext,mpvSettingView.getString(R.string.video_code_default_text), isChecked)
            }
            3 -> SpUtil.getInstance().putSettingBoolean(mpvSettingView.applicationContext,mpvSettingView.getString(R.string.bottom_switch_text), isChecked)
            else -> SpUtil.getInstance().putSettingBoolean(mpvSettingView.applicationContext,mpvSettingView.getString(R.string.mkv_default_text), isChecked)
        }
    }
}
