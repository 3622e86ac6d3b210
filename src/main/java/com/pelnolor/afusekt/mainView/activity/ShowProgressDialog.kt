/*
 * Shows the browser's progress dialog, if there is one, with a toast saying file information is
 * being fetched. Call it on the main thread.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R

/**
 * ShowProgressDialog: 展示进度对话框
 *
 * 在主线程中显示进度对话框并弹出提示
 */
class ShowProgressDialog(private val browser: VideoBrowser) {
    fun run() {
        browser.alertDialog?.show()
        Toast.makeText(browser.applicationContext, browser.getString(R.string.getting_file_information), Toast.LENGTH_LONG).show()
    }
}
