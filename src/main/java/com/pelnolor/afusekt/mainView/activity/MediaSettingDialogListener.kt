/*
 * Handles dialog button presses by index. Each branch casts the activity to the screen it expects
 * and dismisses the dialog.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.tools.SpUtil

class MediaSettingDialogListener(
    private val activity: BaseActivity<*>,
    private val index: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            // Confirm stores forbid_sleep as true. The activity must be a MediaSettingView, or the
            // cast throws.
            0 -> {
                //确定
                SpUtil.getInstance().putSettingBoolean(
                    (activity as MediaSettingView).applicationContext,
                    activity.getString(R.string.forbid_sleep),
                    true
                )
                dialog.dismiss()
            }

            // Cancel unchecks the automatically-obtain-progress switch and writes nothing to
            // SpUtil.
            1 -> {
                //取消
                (activity as MediaSettingView).binding.automaticallyObtainProgressSwitch.isChecked =
                    false
                dialog.dismiss()
            }
            else -> {
                // Any other index expects a ResetPasswordView and finishes it after dismissing the
                // dialog.
                dialog.dismiss()
                (activity as ResetPasswordView).finish()
            }
        }
    }
}
