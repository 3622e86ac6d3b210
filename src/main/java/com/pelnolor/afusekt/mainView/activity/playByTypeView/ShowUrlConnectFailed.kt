/*
 * Shows the same long "connection failed" toast; loadSmbSubtitles calls it on the main dispatcher
 * after a MalformedURLException.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.widget.Toast

internal fun showUrlConnectFailed(playView: PlayViewVlc) {
    Toast.makeText(playView.applicationContext, "连接失败", Toast.LENGTH_LONG).show()
}
