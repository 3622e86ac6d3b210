/*
 * Handles the two buttons of the reset-password screen, chosen by kind: 0 asks for a verification
 * code for the entered email, and any other value submits the account, code and new password. Both
 * paths check the account with the same email pattern and report problems on the TextInputLayout
 * fields rather than with toasts. The code request runs as a coroutine on the view's
 * lifecycleScope, while the reset is a callback-based post sent without a token.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.databinding.ActivityResetPasswordViewBinding
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.google.gson.GsonBuilder
import kotlinx.coroutines.launch

class ResetPasswordClickListener(val view:ResetPasswordView,val kind:Int) : View.OnClickListener {
    override fun onClick(mView: View?) {
        when (kind) {
            0 -> {
                view.binding.run {
                    val account = this.account.editText?.text.toString()

                    if (account.isEmpty()) {
                        this.account.error = view.getString(R.string.AccountCannotEmpty)
                    } else if (!account.matches(Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"))) {
                        this.account.error = view.getString(R.string.invalidEmail)
                    } else {
                        // 清除错误提示
                        this.account.error = ""
                        this.account.isErrorEnabled = false
                        // sendVerificationCode is started in lifecycleScope, so it is cancelled if
                        // the screen is destroyed.
                        view.lifecycleScope.launch {
                            view.sendVerificationCode(account)
                        }
                    }
                }
            }
            else -> {
                view.binding.run {
                    val account = this.account.editText?.text.toString()
                    val newPassword = this.password.editText?.text.toString()
                    val verificationCode = this.verificationCode.editText?.text.toString()

                    // Fields are checked in the order empty account, email format, empty password,
                    // empty code, and only the first failure is flagged; the later fields are not
                    // checked until that one is fixed.
                    if (account.isEmpty()) {
                        this.account.error = view.getString(R.string.AccountCannotEmpty)
                        this.account.isErrorEnabled = true
                    } else if (!account.matches(Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"))) {
                        this.account.error = view.getString(R.string.invalidEmail)
                        this.account.isErrorEnabled = true
                    } else if (newPassword.isEmpty()) {
                        this.password.error = view.getString(R.string.PassworldCannotEmpty)
                        this.password.isErrorEnabled = true
                    } else if (verificationCode.isEmpty()) {
                        this.verificationCode.error = view.getString(R.string.enterVerificationCode)
                        this.verificationCode.isErrorEnabled = true
                    } else {
                        // 清除所有错误提示
                        this.account.error = ""
                        this.password.error = ""
                        this.verificationCode.error = ""
                        this.account.isErrorEnabled = false
                        this.password.isErrorEnabled = false
                        this.verificationCode.isErrorEnabled = false
                        // The loading dialog opens only after every field passes;
                        // UploadDataCallback must dismiss it.
                        view.alertDialog?.show()
                        val signupBody = mapOf(
                            "account" to account,
                            "code" to verificationCode,
                            "newPassword" to newPassword
                        )
                        OkHttpUtilForUser.postJsonAsync(
                            "https://api.example/auth/resetPassword",
                            GsonBuilder().create().toJson(signupBody),
                            UploadDataCallback(view)
                        )
                    }
                }
            }
        }


    }

}
