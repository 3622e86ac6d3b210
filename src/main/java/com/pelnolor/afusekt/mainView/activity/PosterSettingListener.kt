/*
 * Applies one poster display toggle both to an in-memory flag on the MyApplication instance and to
 * a boolean setting written through SpUtil, so the running app and the stored value change
 * together. Each instance is tied to one switch by caseIndex, and each case pairs one field with
 * one string-resource key. For example, index 1 sets enabled and writes poster_Translucent_key.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.CompoundButton
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil

class PosterSettingListener(val view: PosterShowView, val caseIndex:Int):CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Any index outside 0 to 3 writes showUnplayedCount, so an unexpected index silently changes the
        // unplayed-status setting.
        when (caseIndex) {
            0 -> {
                // Field names and key names differ from case to case (posterRandom with
                // poster_Random_key here, showPlayedMark with poster_ToStart_key below), so any
                // change must keep each field and key pair as written.
                MyApplication.getInstance().posterRandom = isChecked
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.poster_Random_key),
                    isChecked
                )
            }
            1 -> {
                MyApplication.getInstance().enabled = isChecked
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.poster_Translucent_key),
                    isChecked
                )
            }
            2 -> {
                MyApplication.getInstance().showPlayedMark = isChecked
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.poster_ToStart_key),
                    isChecked
                )
            }
            3 -> {
                MyApplication.getInstance().showFinishedMark = isChecked
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.poster_WebHot_key),
                    isChecked
                )
            }
            else -> {
                MyApplication.getInstance().showUnplayedCount = isChecked
                SpUtil.getInstance().putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.poster_Skin_key),
                    isChecked
                )
            }
        }

    }
}
