/*
 * Switches a circular progress indicator into indeterminate, continuously animating mode when the
 * dialog it listens to is shown; LoadingDialogDismissListener switches it back on dismiss.
 */
package com.pelnolor.afusekt.base

import android.content.DialogInterface
import com.google.android.material.progressindicator.CircularProgressIndicator

class LoadingDialogShowListener(val indicator: CircularProgressIndicator , val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        when(kind){
            0 -> {
                indicator.isIndeterminate = true
            }
            else ->{
                indicator.isIndeterminate = true
            }
        }
    }
}
