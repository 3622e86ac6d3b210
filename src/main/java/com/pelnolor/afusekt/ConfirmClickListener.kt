/*
 * A dialog button listener whose mode is fixed by the constructor used. Built with a MainActivity
 * (type 0), it logs out: it blanks the stored account, password, token and username, clears
 * isLoggedIn and closes the activity. Built with a consumer (type 1), it dismisses the dialog and
 * calls the consumer.
 */
package com.pelnolor.afusekt

import android.content.DialogInterface
import com.pelnolor.afusekt.tools.SpUtil

class ConfirmClickListener : DialogInterface.OnClickListener {
    /**
     * Records which constructor ran, and only the field set by that constructor is non-null.
     */
    private var type: Int = 0
    private var activity: MainActivity? = null
    private var consumer: ((String) -> Unit)? = null

    constructor(activity: MainActivity) {
        type = 0
        this.activity = activity
    }

    constructor(consumer: (String) -> Unit) {
        type = 1
        this.consumer = consumer
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (type == 0) {
            val currentActivity = activity
            if (currentActivity == null) return
            // The dismiss is skipped while finishing, but the logout steps below still run.
            if (!currentActivity.isFinishing) dialog.dismiss()
            SpUtil.getInstance().putSettingString(currentActivity.applicationContext, "account", "")
            SpUtil.getInstance().putSettingString(currentActivity.applicationContext, "password", "")
            SpUtil.getInstance().putSettingString(currentActivity.applicationContext, "token", "")
            SpUtil.getInstance().putSettingString(currentActivity.applicationContext, "username", "")
            MyApplication.getInstance().isLoggedIn = false
            currentActivity.releaseResources()
            currentActivity.finish()
        } else {
            dialog.dismiss()
            val currentConsumer = consumer ?: return
            // The consumer always receives an empty string, never text from the dialog.
            currentConsumer("")
        }
    }
}
