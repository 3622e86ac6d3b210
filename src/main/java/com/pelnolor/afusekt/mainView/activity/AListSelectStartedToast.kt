package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to Main itself, then shows the loading dialog before the toast.
 */
internal suspend fun VideoBrowser.showAListSelectStarted() {
    withContext(Dispatchers.Main) {
        alertDialog?.show()
        Toast.makeText(
            applicationContext,
            getString(2131952362),
            Toast.LENGTH_LONG
        ).show()
    }
}
