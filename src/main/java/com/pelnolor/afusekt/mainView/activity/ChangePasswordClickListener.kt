/*
 * Checks the three password fields of a change-password dialog and, when they agree, posts the old
 * and new passwords with the stored account to the change-password endpoint using the saved token.
 * Fields are checked in the order old, new, confirm. An empty field ends the click with no
 * message, and a new/confirm mismatch is the only case that shows a toast. The server reply is
 * left to PasswordChangeCallback, which receives both the AccountView and this dialog.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

class ChangePasswordClickListener(
    val oldPasswordLayout:TextInputLayout,
    val newPasswordLayout:TextInputLayout,
    val confirmPasswordLayout:TextInputLayout,
    val view:AccountView,
    val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        if (oldPasswordLayout.editText?.text.toString().isNotEmpty()) {
            if (newPasswordLayout.editText?.text.toString().isNotEmpty()) {
                if (confirmPasswordLayout.editText?.text.toString().isNotEmpty()) {
                    // The comparison is exact and case-sensitive with no trimming, so "abc" and
                    // "abc " count as different.
                    if (newPasswordLayout.editText?.text.toString()
                            .equals(confirmPasswordLayout.editText?.text.toString())
                    ) {
                        val token = SpUtil.getInstance().getSettingStringOrDefault(
                            view.applicationContext,
                            "token",
                            ""
                        )
                        val account = SpUtil.getInstance().getSettingStringOrDefault(
                            view.applicationContext,
                            "account",
                            ""
                        )
                        // Both values default to an empty string, so after a logout
                        // (AccountViewTask kind 8 blanks them) the click sends nothing and shows
                        // nothing.
                        if (token.isNotEmpty() && account.isNotEmpty()) {
                            val map2 = mapOf(
                                "password" to oldPasswordLayout.editText?.text.toString(),
                                "newPassword" to newPasswordLayout.editText?.text.toString(),
                                "account" to account

                            )
                            OkHttpUtilForUser.postJsonWithTokenAsync(
                                Api.changePasswordUrl,
                                Gson().toJson(map2),
                                token, PasswordChangeCallback(view, dialog)
                            )
                        }
                    } else {
                        Toast.makeText(
                            view.applicationContext,
                            view.getString(R.string.ThePasswordsDiffer),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            }
        }
    }
}
