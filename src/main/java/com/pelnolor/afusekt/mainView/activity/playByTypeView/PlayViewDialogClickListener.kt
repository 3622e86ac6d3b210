/*
 * Handles taps in the player's dialogs according to the actionId set at construction. Id 0 closes
 * the dialog and the player, id 1 jumps mpv to the chapter at the tapped row, and any other id
 * only dismisses the dialog.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.DialogInterface
import `is`.xyz.mpv.MPVLib

class PlayViewDialogClickListener(private val playView: PlayViewMpv, private val actionId: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionId) {
            0 -> {
                dialog.dismiss()
                playView.finish()
            }

            1 -> {
                // The row index maps to the pendingTracks list that filled the chapter dialog.
                MPVLib.setPropertyInt("chapter", (playView.pendingTracks[which]).index)
                dialog.dismiss()
            }

            2 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
