/*
 * Handles the login button of the subtitle login dialog. It shows the progress dialog, reads the
 * username and password fields from the binding, and then does one of two things: if both are
 * filled, it starts OpenSubtitleTools.loginOnServer in a main-thread coroutine; if either is
 * empty, it shows a short toast and hides the progress dialog again.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.databinding.DialogOpensubLoginBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OpenSubLoginClickListener(
    private val progressDialog: AlertDialog?,
    private val loginBinding: DialogOpensubLoginBinding,
    private val context: Context,
    private val loginDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The progress dialog is shown before the fields are checked, so the empty-input branch
        // has to dismiss it again.
        progressDialog?.show()
        val userName = loginBinding.username.editText?.text.toString()
        val passWord = loginBinding.password.editText?.text.toString()
        if (userName.isNotEmpty() && passWord.isNotEmpty()) {
            // The credentials and both dialogs are passed on together, and this branch does not
            // dismiss the progress dialog itself.
            CoroutineScope(Dispatchers.Main).launch {
                OpenSubtitleTools.loginOnServer(
                    userName,
                    passWord,
                    progressDialog,
                    context,
                    loginDialog
                )

            }
        } else {
            // 如果任一输入框为空，显示提示
            Toast.makeText(
                context,
                context.getString(R.string.empty_text),
                Toast.LENGTH_SHORT
            ).show()
            progressDialog?.dismiss()
        }
    }
}
