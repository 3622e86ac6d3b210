/*
 * Runnable posted with a server JSON reply to close the LoginView's dialog and toast the reply's
 * message field. Type 0 dismisses unconditionally, while any other type dismisses only when the
 * activity is not finishing. Both branches read "message", so a reply without it makes run throw.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import org.json.JSONObject

class LoginResultHandler(private val view: LoginView, private val result: JSONObject,private val type:Int) :
    Runnable {
    override fun run() {
        when (type) {
            0-> {
                view.alertDialog?.dismiss()
                Toast.makeText(
                    view.applicationContext,
                    result.getString("message"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else-> {
                if (!view.isFinishing) view.alertDialog?.dismiss()
                Toast.makeText(view.applicationContext, result.getString("message"), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
