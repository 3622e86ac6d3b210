/*
 * Rewrites a path field's text after each edit so it begins with a slash; the other two watcher
 * callbacks do nothing.
 */
package com.pelnolor.afusekt.components

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class WebdavPathTextWatcher(private val path:TextInputLayout): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // Keeps the entered path prefixed with a leading slash
    override fun afterTextChanged(s: Editable?) {
        s?.let { it ->
            if (!(it.toString().startsWith("/"))){
                // setText calls afterTextChanged again, but the new text already starts with "/",
                // so that second pass changes nothing; typing "a" gives "/a".
                path.editText!!.setText("/$it")
                path.editText!!.setSelection(path.editText!!.text.length)
            }
        }
    }
}
