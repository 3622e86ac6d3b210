/*
 * Shows a StatusBean's message on an AccountView as a Runnable. In mode 0 it is a dialog whose
 * confirm button only dismisses it, and in any other mode it is a short toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.StatusBean

class AccountMessageTask(
    private val view: AccountView,
    private val bean: StatusBean,
    private val mode: Int
) : Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                view.showDialog(bean.message, view.getString(R.string.jellyfin_sure), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                )
            }
            else -> {
                Toast.makeText(view.applicationContext, bean.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
