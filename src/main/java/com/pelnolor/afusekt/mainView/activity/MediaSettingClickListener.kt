/*
 * Handles clicks on the media settings screen by index. Index 0 opens a confirmation dialog whose
 * single button goes to DialogButtonListener(14). Any other index builds a popup menu of
 * sleep-timer choices anchored at the top of the clicked view. Picking an item goes to an
 * ActivityCallbackDispatcher built for the same settings view with kind 4.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MediaSettingClickListener(private val settingView: MediaSettingView, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                MaterialAlertDialogBuilder(settingView)
                    .setTitle(settingView.getString(R.string.prompt))
                    .setMessage(settingView.getString(R.string.prompt_message))
                    .setPositiveButton(
                        settingView.getString(R.string.determine),
                        DialogButtonListener(14)
                    ).create().show()
            }

            else -> {
                // Each positive value becomes a minute label, so 5 gives "<minute text>:5"; -1
                // becomes the close entry, giving seven items in all.
                val sleepMinute = arrayListOf(3, 4, 5, 6, 7, 8, -1)
                val sleepSetPopup = PopupMenu(settingView, v!!, Gravity.TOP)
                val sleepListMenuCallback = ActivityCallbackDispatcher(settingView, 4)
                for (popup in sleepMinute) {
                    if (popup != -1) {
                        // Every item uses group, id and order 0, so all items share one ID and
                        // keep their insertion order; only their titles differ.
                        sleepSetPopup.menu.add(
                            0,
                            0,
                            0,
                            "${settingView.resources.getString(R.string.minute)}:$popup"
                        )
                    } else {
                        sleepSetPopup.menu.add(
                            0,
                            0,
                            0,
                            settingView.resources.getString(R.string.close)
                        )
                    }
                }
                sleepSetPopup.setOnMenuItemClickListener(sleepListMenuCallback)
                sleepSetPopup.setOnDismissListener(androidx.media3.exoplayer.analytics.m(27))
                sleepSetPopup.show()
            }
        }
    }
}
