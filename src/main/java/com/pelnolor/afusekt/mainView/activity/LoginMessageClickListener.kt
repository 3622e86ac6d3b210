/*
 * Handles the button of a login-screen message dialog: an update message or a supplied URL opens a
 * browser page, and a retry message reruns the owner's version check.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.Api

class LoginMessageClickListener(
    val message: String,
    val owner: LoginView,
    val updateUrl: String,
    val dismissDialog: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val message = message
        val owner = owner
        var updateUrl = updateUrl
        // Either condition suffices, so a non-update message with a non-empty updateUrl still
        // opens that URL; dismissDialog chooses between dismissing the dialog and rerunning
        // versionCheck.
        if (message == owner.resources.getString(R.string.update) || updateUrl.isNotEmpty()) {
            if (!dismissDialog) {
                owner.versionCheck()
            } else {
                dialog.dismiss()
            }
            // An empty URL falls back to Api.secretKeyUrl, so openInBrowser always receives some
            // address.
            if (updateUrl.isEmpty()) {
                updateUrl = Api.secretKeyUrl
            }
            owner.openInBrowser(updateUrl)
        }
        // This check is separate from the one above, so a retry message that also carries a URL
        // opens it and then calls versionCheck here as well.
        if (message == owner.resources.getString(R.string.retry)) {
            owner.versionCheck()
        }
    }
}
