package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to Main itself, so any dispatcher may call it. Hides the loading dialog before the
 * toast.
 */
internal suspend fun VideoBrowser.showAListSelectFailed() {
    withContext(Dispatchers.Main) {
        alertDialog?.dismiss()
        Toast.makeText(
            applicationContext,
            getString(2131951990),
            Toast.LENGTH_LONG
        ).show()
    }
}
