/*
 * Closes the browser's progress dialog, if one exists, and shows a long toast saying an AliYun
 * drive was created.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R

class AliYunDismissAndToast(private val browser: VideoBrowser) {

    fun run() {
        browser.alertDialog?.dismiss()
        Toast.makeText(
            browser.applicationContext,
            browser.getString(R.string.ali_driver_create_success),
            Toast.LENGTH_LONG
        ).show()
    }
}
