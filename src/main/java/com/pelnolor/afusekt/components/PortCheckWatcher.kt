package com.pelnolor.afusekt.components

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * 端口输入框: keeps the address field's suffix at ":port", which the dialogs append when they
 * build the address; an empty port clears it.
 */
class PortCheckWatcher(private val ipAddress: TextInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // e.g. typing 8096 shows ":8096" after the address; deleting every digit leaves no
            // suffix.
            ipAddress.suffixText = if (it.isNotEmpty()) ":$it" else ""
        }
    }
}
