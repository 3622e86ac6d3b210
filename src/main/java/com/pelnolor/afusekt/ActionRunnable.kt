/*
 * Runs one of three MainActivity actions, chosen by actionType. 0 reports a failed validation,
 * logs the user out and closes the activity. 1 shows the version-detected dialog, and any other
 * value shows the init-garbled dialog. Both dialogs are answered by DialogClickHandler.
 */
package com.pelnolor.afusekt

import android.widget.Toast
import com.pelnolor.afusekt.tools.SpUtil

class ActionRunnable(private val activity: MainActivity, private val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                Toast.makeText(activity.applicationContext, activity.getString(R.string.validation_failed), Toast.LENGTH_SHORT).show()
                MyApplication.getInstance().isLoggedIn = false
                // Blanking these four keys and clearing isLoggedIn is the same logout sequence
                // that ConfirmClickListener and DialogClickHandler's rebind branch perform.
                SpUtil.getInstance().putSettingString(activity.applicationContext, "account", "")
                SpUtil.getInstance().putSettingString(activity.applicationContext, "password", "")
                SpUtil.getInstance().putSettingString(activity.applicationContext, "token", "")
                SpUtil.getInstance().putSettingString(activity.applicationContext, "username", "")
                // releaseResources is called before finish, the same order every closing path in
                // these files uses.
                activity.releaseResources()
                activity.finish()
            }

            1 -> {
                val dialogTitle = activity.resources.getString(R.string.version_detected)
                val dialogMessage = activity.resources.getString(R.string.confirm)
                // Confirming this dialog matches DialogClickHandler's version-detected and confirm
                // branch, which then posts the permission check.
                MainActivity.showMessage(activity, dialogTitle, dialogMessage)
            }

            else -> {
                val dialogTitle = activity.resources.getString(R.string.init_garbled)
                val dialogMessage = activity.resources.getString(R.string.confirm)
                // Confirming this dialog leads DialogClickHandler to call checkVersion(1).
                MainActivity.showMessage(activity, dialogTitle, dialogMessage)
            }
        }
    }
}
