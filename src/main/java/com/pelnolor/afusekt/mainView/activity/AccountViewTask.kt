/*
 * Runs one UI reaction against an AccountView, chosen by the integer kind given at construction: a
 * short toast, showing or dismissing the view's loading dialog, or a logout that wipes the stored
 * credentials. run() touches Toast and the activity's dialog, which Android allows only on the
 * main thread, so the task has to be executed there. The only state it shares is the settings kept
 * through SpUtil and the view's alertDialog. Kinds 7 and 9 are the show and dismiss pair for that
 * dialog, and kind 8 closes the screen.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil

/**
 * kind is fixed per instance, so a caller creates one task per outcome; codes 2 to 6, 11, 13 and
 * any unlisted value all show the same R.string.network message.
 */
class AccountViewTask(private val view: AccountView,private val kind:Int ) : Runnable {

    override fun run() {
        when (kind) {
            0 -> Toast.makeText(
                view.applicationContext,
                "Trakt Yeah",
                Toast.LENGTH_SHORT
            )
                .show()
            1 -> Toast.makeText(
                view.applicationContext,
                "Trakt Error",
                Toast.LENGTH_SHORT
            )
                .show()
            2 -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.network), Toast.LENGTH_SHORT
            )
                .show()
            3 -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.network), Toast.LENGTH_SHORT
            )
                .show()
            4 -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.network), Toast.LENGTH_SHORT
            )
                .show()
            5 -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.network), Toast.LENGTH_SHORT
            )
                .show()
            6 -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.network), Toast.LENGTH_SHORT
            )
                .show()
            7 -> {
                view.alertDialog?.show()
            }

            // Account, password, token and username are blanked before navigating, so
            // ChangePasswordClickListener, which sends nothing when token or account is empty,
            // sees the logged-out state; finish() then removes this screen from the back stack.
            8 -> {
                Toast.makeText(view.applicationContext, "success", Toast.LENGTH_SHORT).show()
                SpUtil.getInstance().putSettingString(view.applicationContext, "account", "")
                SpUtil.getInstance().putSettingString(view.applicationContext, "password", "")
                SpUtil.getInstance().putSettingString(view.applicationContext, "token", "")
                SpUtil.getInstance().putSettingString(view.applicationContext, "username", "")
                view.goTo(
                    LoginView::class.java
                )
                view.finish()
            }

            9 -> {
                view.alertDialog?.dismiss()
            }
            10 -> Toast.makeText(
                view.applicationContext,
                "unKnow error",
                Toast.LENGTH_SHORT
            )
                .show()
            11 -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.network), Toast.LENGTH_SHORT
            )
                .show()
            // Code 12 is the only code with a token-specific message, and it changes no stored
            // values.
            12 -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.TokenExpired), Toast.LENGTH_SHORT
            )
                .show()
            13 -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.network), Toast.LENGTH_SHORT
            )
                .show()
            else -> Toast.makeText(
                view.applicationContext,
                view.getString(R.string.network), Toast.LENGTH_SHORT
            )
                .show()
        }
    }

}
