/*
 * A dialog click listener whose `Data` is read according to `kind`. For 0 it is treated as
 * PlayViewExo2 and the dialog is only dismissed. Otherwise it is a list of pairs, and the second
 * value at the clicked index is written to mpv's hwdec property.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.DialogInterface
import `is`.xyz.mpv.MPVLib
import kotlin.Pair

class DialogClickListener2(private val kind: Int,
                           private val Data:Any
):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            0 -> {
                val view = Data as PlayViewExo2
                dialog.dismiss()
                return
            }
            else -> {
                val list = Data as ArrayList<Pair<*, String>>
                // `which` is used directly as a list index, so the dialog's items must follow the
                // list order.
                MPVLib.setPropertyString("hwdec", list[which].second)
                dialog.dismiss()
                return
            }
        }
    }
}
