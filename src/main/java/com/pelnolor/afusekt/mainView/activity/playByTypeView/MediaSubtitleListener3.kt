/*
 * Closes or reopens the player's own dialog depending on the flag passed in. A true value
 * dismisses both the dialog given here and the player's alertDialog, if it is showing; false
 * leaves the given dialog alone.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener

/**
 * Unlike the other two listeners, playView here is a public property.
 */
class MediaSubtitleListener3(private val dialog:AlertDialog, val playView:PlayViewExo2) : OnItemClickBoolListener {
    override fun onItemClick(isAudio:Boolean) {
        if (isAudio){
            dialog.dismiss()
            if (playView.alertDialog!= null && playView.alertDialog?.isShowing!!) playView.alertDialog?.dismiss()
        } else{
            if (playView.alertDialog!= null && !playView.alertDialog?.isShowing!!){
                playView.alertDialog?.show()
            }
        }
    }
}
