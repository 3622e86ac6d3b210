/*
 * Handles a boolean item click. True closes this dialog and the player's alertDialog if it is
 * showing; false shows alertDialog again.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener

class MediaSubtitleClickListener(val dialog: AlertDialog, val mpv: PlayViewMpv) : OnItemClickBoolListener {
    override fun onItemClick(t: Boolean) {
        if (t) {
            dialog.dismiss()
            if (mpv.alertDialog?.isShowing == true) {
                mpv.alertDialog?.dismiss()
            }
        } else {
            // Comparing to false skips a null alertDialog, so nothing happens when it is unset.
            if (mpv.alertDialog?.isShowing == false) {
                mpv.alertDialog?.show()
            }
        }
    }

}
