package com.pelnolor.afusekt.mainView.activity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelnolor.afusekt.R

/**
 * Alert shown on the main thread when the loader's SMB listing fails with a CIFS error.
 */
internal class SmbChildFolderAlert(
    private val browser: FileBrowser,
): Runnable {
    override fun run() {
        // This builds a dialog, so it must run on the main thread. The null listener just closes
        // it.
        MaterialAlertDialogBuilder(browser)
            .setTitle(R.string.wrong)
            .setMessage("连接失败")
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
