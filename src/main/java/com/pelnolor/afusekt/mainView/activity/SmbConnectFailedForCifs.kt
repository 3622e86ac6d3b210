/*
 * Shows a fixed failure toast; the SMB loader calls it on CIFSException.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast

fun showSmbConnectFailedForCifs(browser: VideoBrowser) {
    Toast.makeText(browser.applicationContext, "连接失败", Toast.LENGTH_LONG).show()
}
