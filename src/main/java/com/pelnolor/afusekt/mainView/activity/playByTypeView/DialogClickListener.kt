/*
 * Handles a dialog button click by mode. Mode 0 dismisses the dialog and finishes the player
 * activity, and any other mode only dismisses it.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.DialogInterface

class DialogClickListener(private val vlc: PlayViewVlc, private val mode : Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val it = dialog
        when(mode) {
            0 -> {
                it.dismiss()
                vlc.finish()
            }
            1 -> {
                it.dismiss()
            }
            else -> {
                it.dismiss()
            }
        }
    }
}
