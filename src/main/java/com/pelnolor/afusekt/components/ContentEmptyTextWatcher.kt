/*
 * Marks a TextInputLayout with an error while its text is empty and clears the error otherwise,
 * taking the message string from the dialog's activity.
 */
package com.pelnolor.afusekt.components

import android.text.Editable
import android.text.TextWatcher

import com.pelnolor.afusekt.R
import com.google.android.material.textfield.TextInputLayout

/**
 * 输入框内容判空TextWatcher
 */
class ContentEmptyTextWatcher(
    private val textInputLayout: TextInputLayout,
    private val configDialog: VideoSourceConfigDialog
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // A null Editable is ignored, which leaves the previous error state unchanged.
            if (it.isEmpty()) {
                textInputLayout.isErrorEnabled = true
                textInputLayout.error = configDialog.activity.getString(R.string.enter_ip_address)
            } else {
                textInputLayout.isErrorEnabled = false
                textInputLayout.error = ""
            }
        }
    }
}
