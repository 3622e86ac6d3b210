/*
 * On true, closes both the given dialog and activity.alertDialog. On false, shows
 * activity.alertDialog again.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog

import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener

class SubtitleDialogListener(
    private val dialog: AlertDialog,
    private val activity: PlayViewVlc
) : OnItemClickBoolListener {
    override fun onItemClick(text: Boolean) {
        if (text) {
            dialog.dismiss()
            activity.alertDialog?.dismiss()
            return
        }
        // In the false case the given dialog is left open.
        activity.alertDialog?.show()
    }
}
