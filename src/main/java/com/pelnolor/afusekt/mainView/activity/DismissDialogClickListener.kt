/*
 * Closes the given dialog on click; every action value, whether 0, 1 or any other, reaches a
 * branch that only calls dismiss.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissDialogClickListener(val dialog: AlertDialog,val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
