/*
 * Shows the same fixed failure toast; the SMB loader calls it on MalformedURLException.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast

fun showSmbConnectFailedForUrl(browser: VideoBrowser) {
    Toast.makeText(browser.applicationContext, "连接失败", Toast.LENGTH_LONG).show()
}
