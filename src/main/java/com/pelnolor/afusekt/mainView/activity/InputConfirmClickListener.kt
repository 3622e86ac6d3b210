package com.pelnolor.afusekt.mainView.activity

import android.view.View
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.textfield.TextInputLayout

/**
 * Confirms the server-address input of the account screen: an empty address marks the field, any
 * other is stored as the "embyUrl" setting. The dialog stays open either way.
 */
class InputConfirmClickListener(val input: TextInputLayout, val accountView: AccountView, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A missing editText gives the text "null", which is stored. trim makes an input of only
        // spaces count as empty.
        val address = input.editText?.text.toString().trim()
        if (address.isEmpty()) {
            input.error = accountView.getString(R.string.Cannot_be_empty)
            input.isErrorEnabled = true
        } else {
            // On success only the setting and a toast change; the dialog is not closed here.
            SpUtil.putSettingString(accountView.applicationContext, "embyUrl", address)
            Toast.makeText(accountView.applicationContext, accountView.getString(R.string.success), Toast.LENGTH_SHORT).show()
        }
    }
}
