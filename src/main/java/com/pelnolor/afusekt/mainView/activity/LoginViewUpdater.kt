/*
 * Runnable that updates a LoginView: types 0 and 1 only close its dialog, and every other type
 * returns the form to login mode.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.R

class LoginViewUpdater(private val view: LoginView,private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0->{view.alertDialog?.dismiss()}
            1 -> {view.alertDialog?.dismiss()}
            else->{
                // Hides the confirm-password and username fields and gives back the login mode's labels.
                view.binding.rePassword.visibility=View.GONE
                view.binding.username.visibility=View.GONE
                view.binding.change.text=view.getString(R.string.register)
                view.binding.login.text=view.getString(R.string.to_login)
            }
        }
    }
}
