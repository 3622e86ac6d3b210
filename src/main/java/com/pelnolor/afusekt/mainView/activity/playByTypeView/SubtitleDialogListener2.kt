/*
 * Handles a boolean click from a subtitle dialog: true closes this dialog and the activity's
 * alertDialog, while false shows that alertDialog again if it is hidden.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener

class SubtitleDialogListener2(
    private val dialog: AlertDialog,
    private val activity: PlayViewMpv
) : OnItemClickBoolListener {
    override fun onItemClick(clickCount: Boolean) {
        if (clickCount) {
            dialog.dismiss()
            activity.apply {
                if (this.alertDialog?.isShowing == true) {
                    this.alertDialog?.dismiss()
                }
            }
        } else {
            activity.apply {
                // Comparing with false also skips a null alertDialog, so nothing is shown when
                // none exists.
                if (this.alertDialog?.isShowing == false) {
                    this.alertDialog?.show()
                }
            }
        }
    }
}
