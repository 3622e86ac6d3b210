/*
 * Closes the browser's progress dialog, if there is one, and shows a completion toast. Call it on
 * the main thread.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R

/**
 * HideProgressDialog: 隐藏进度对话框
 *
 * 在主线程中隐藏进度对话框并弹出提示
 */
class HideProgressDialog(private val browser: VideoBrowser) {
    fun run() {
        browser.alertDialog?.dismiss()
        Toast.makeText(browser.applicationContext, browser.getString(R.string.complete), Toast.LENGTH_LONG).show()
    }
}
