/*
 * Persists SettingView switch states as boolean preferences. Kinds 0 and 1 are limited to VIP
 * users, and kind 1 also shows or hides the time-range rows. Any other kind saves the remote-set
 * flag for everyone.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import android.widget.CompoundButton
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.databinding.ActivitySettingViewBinding
import com.pelnolor.afusekt.tools.RoleValue
import com.pelnolor.afusekt.tools.SpUtil

class SettingSwitchListener(
    val view: SettingView,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        when (kind) {
            // For non-VIP users nothing is saved: the danmu switch is forced back off, which
            // undoes the user's attempt to turn it on.
            0 -> if (!RoleValue.isVip()) {
                (view.getViewBinding() as ActivitySettingViewBinding).danmuShowSwitch.isChecked = false
            } else {
                SpUtil.getInstance()
                SpUtil.putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.if_enable_danmu),
                    z
                )
            }

            1 -> if (!RoleValue.isVip()) {
                (view.getViewBinding() as ActivitySettingViewBinding).setStarEndSwitch.isChecked = false
            } else {
                SpUtil.getInstance()
                SpUtil.putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.if_set_star_and_end_time),
                    z
                )
                // The start time, end time and auto-jump rows follow the switch: they are VISIBLE
                // when it is on and GONE (taking no space) when it is off.
                if (z) {
                    (view.getViewBinding() as ActivitySettingViewBinding).startVideoTime.visibility =
                        View.VISIBLE
                    (view.getViewBinding() as ActivitySettingViewBinding).endVideoTime.visibility =
                        View.VISIBLE
                    (view.getViewBinding() as ActivitySettingViewBinding).autoJumpBox.visibility =
                        View.VISIBLE
                } else {
                    (view.getViewBinding() as ActivitySettingViewBinding).startVideoTime.visibility =
                        View.GONE
                    (view.getViewBinding() as ActivitySettingViewBinding).endVideoTime.visibility =
                        View.GONE
                    (view.getViewBinding() as ActivitySettingViewBinding).autoJumpBox.visibility =
                        View.GONE
                }
            }

            else -> {
                // This kind has no VIP check, so any user can change enable_remote_set.
                SpUtil.getInstance()
                SpUtil.putSettingBoolean(
                    view.applicationContext,
                    view.getString(R.string.enable_remote_set),
                    z
                )
            }
        }
    }
}
