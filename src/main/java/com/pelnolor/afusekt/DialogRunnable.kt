/*
 * Fills in defaults and opens MainActivity's confirm dialog. An empty message becomes the
 * verification-abnormal text and an empty title becomes the input-arg text, and the button is
 * always the cancel string.
 */
package com.pelnolor.afusekt

class DialogRunnable(val activity: MainActivity, val message: String, val title: String, val updateUrl: String, val allowCancel: Boolean) : Runnable {
    override fun run() {
        var dialogMessage = message
        if (dialogMessage.isEmpty()) {
            dialogMessage = activity.resources.getString(R.string.verification_abnormal)
        }
        val positiveButtonText = activity.resources.getString(R.string.cancel)
        // The flag is passed on inverted.
        val cancelable = !allowCancel
        var dialogTitle = title
        if (dialogTitle.isEmpty()) {
            dialogTitle = activity.resources.getString(R.string.input_arg)
        }
        activity.showConfirmDialog(dialogMessage, positiveButtonText, dialogTitle, updateUrl, cancelable)
    }
}
