package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.MovieData
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks before deleting this movie file; confirming deletes it through DeleteConfirmListener mode 0,
 * as the episode menu does for a TV file.
 */
fun VideoDetailView.showConfirmDialog(data: MovieData) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setTitle(resources.getString(R.string.warning1))
    builder.setMessage(resources.getString(R.string.warning2))
    // Cancel goes through DialogButtonListener case 18.
    builder.setNegativeButton(resources.getString(R.string.cancel), DialogButtonListener(18))
    // Nothing is deleted until this confirm button is pressed.
    builder.setPositiveButton(resources.getString(R.string.affirm), DeleteConfirmListener(this, 0, data))
    builder.create().show()
}
