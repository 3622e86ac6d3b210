/*
 * Switches to the main thread, shows the progress dialog if one is set, and shows the
 * select-started message as a long toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoBrowser.showAListSelectStarted() {
    withContext(Dispatchers.Main) {
        alertDialog?.show()
        Toast.makeText(
            applicationContext,
            getString(R.string.alist_select_started),
            Toast.LENGTH_LONG
        ).show()
    }
}
