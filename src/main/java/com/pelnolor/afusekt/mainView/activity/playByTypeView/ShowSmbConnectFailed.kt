/*
 * Shows a long "connection failed" toast; loadSmbSubtitles calls it on the main dispatcher after a
 * CIFS error.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.widget.Toast

internal fun showSmbConnectFailed(playView: PlayViewVlc) {
    Toast.makeText(playView.applicationContext, "连接失败", Toast.LENGTH_LONG).show()
}
