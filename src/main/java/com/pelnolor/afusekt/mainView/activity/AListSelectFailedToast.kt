/*
 * Switches to the main thread, dismisses the progress dialog if one is set, and shows the
 * import-complete message as a long toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoBrowser.showAListSelectFailed() {
    withContext(Dispatchers.Main) {
        alertDialog?.dismiss()
        Toast.makeText(
            applicationContext,
            getString(R.string.alist_import_complete),
            Toast.LENGTH_LONG
        ).show()
    }
}
