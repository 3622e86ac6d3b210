/*
 * Applies one of four fixed colour theme styles to a SettingView and closes the theme dialog, with
 * kind selecting the style.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R

class ThemeOptionClickListener(
    val view: SettingView,
    val dialog: AlertDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(anchor: View) {
        // Kinds 0, 1 and 2 pick pink, blue and green. Any other value picks Theme_Origin, and
        // nothing is written to SpUtil for any kind.
        when (kind) {
            0 -> {
                MyApplication.getInstance().applyColorTheme(view, R.style.Theme_Pink)
                dialog.dismiss()
            }

            1 -> {
                MyApplication.getInstance().applyColorTheme(view, R.style.Theme_Blue)
                dialog.dismiss()
            }

            2 -> {
                MyApplication.getInstance().applyColorTheme(view, R.style.Theme_Green)
                dialog.dismiss()
            }

            else -> {
                MyApplication.getInstance().applyColorTheme(view, R.style.Theme_Origin)
                dialog.dismiss()
            }
        }
    }
}
