/*
 * Does the same as the other true/false dialog handlers, but checks isShowing first.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog

import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener

class SubtitleDialogListener3(
    private val dialog: AlertDialog,
    private val activity: PlayViewVlc
) : OnItemClickBoolListener {
    override fun onItemClick(text: Boolean) {
        if (text) {
            dialog.dismiss()
            // activity.dialog is dismissed only while it is visible.
            if (activity.dialog?.isShowing == true) {
                activity.dialog?.dismiss()
            }
        } else {
            // A null activity.dialog yields null, not false, so nothing is shown.
            if (activity.dialog?.isShowing == false) {
                activity.dialog?.show()
            }
        }
    }
}
