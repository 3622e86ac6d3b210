/*
 * Turns a circular progress indicator back to determinate mode when its dialog is dismissed,
 * reversing what LoadingDialogShowListener sets when the dialog is shown.
 */
package com.pelnolor.afusekt.base

import android.content.DialogInterface
import com.google.android.material.progressindicator.CircularProgressIndicator

class LoadingDialogDismissListener(val indicator: CircularProgressIndicator,val kind:Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when(kind){
            0 -> {
                indicator.isIndeterminate = false
            }
            else ->{
                indicator.isIndeterminate = false
            }
        }
    }
}
