/*
 * Handles clicks on the app's message dialogs by comparing the message, and often the button text,
 * against string resources and fixed strings. The outcome can be closing MainActivity, logging
 * out, re-running checkVersion(1), opening an update link, re-checking connectivity or posting a
 * permission request. The first two branches exclude each other. Inside the final else every if is
 * tested in turn, so one click can fire several of them.
 */
package com.pelnolor.afusekt

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.datastore.preferences.protobuf.a_2
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil

/**
 * message and buttonText are what the branches match on, and updateUrl and allowCancel only affect
 * the verification-abnormal or update branch.
 */
class DialogClickHandler(
    val activity: MainActivity,
    val message: String,
    val buttonText: String,
    val updateUrl: String,
    val allowCancel: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Checked first, a validation failure closes the activity without touching stored
        // credentials.
        if (message == activity.getString(R.string.validation_failed)) {
            // Dismissing is skipped while the activity is finishing, but releaseResources and finish
            // still run.
            if (!activity.isFinishing) dialog.dismiss()
            activity.releaseResources()
            activity.finish()
        } else if (message == activity.resources.getString(R.string.account_not_exist) &&
            buttonText == activity.resources.getString(2131952037)
        ) {
            if (!activity.isFinishing) dialog.dismiss()
            activity.releaseResources()
            activity.finish()
        } else {
            if (message == activity.resources.getString(R.string.version_detected) &&
                buttonText == activity.resources.getString(R.string.confirm)
            ) {
                // The request body pairs the installed versionName with the stored account.
                val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                val jsonMap = mapOf(
                    "version_number" to packageInfo.versionName,
                    "account" to SpUtil.getInstance().getSettingString(activity.applicationContext, "account")
                )
                // The body is built before the token check, even when no request is sent.
                val jsonString = a_2.i().toJson(jsonMap)
                val token = SpUtil.getInstance().getSettingString(activity.applicationContext, "token")
                // With no stored token, no request is sent; instead account_not_exist is shown
                // with the same button string the second branch matches, so confirming it closes
                // the activity.
                if (token.isEmpty()) {
                    val string = activity.resources.getString(R.string.account_not_exist)
                    val string2 = activity.resources.getString(2131952037)
                    MainActivity.showMessage(activity, string, string2)
                } else {
                    val httpUtil = OkHttpUtilForUser.getInstance()
                    // PermissionCheckCallback is given the activity so it can act on the reply.
                    httpUtil.postJsonWithTokenAsync(Api.permissionUrl, jsonString, token, PermissionCheckCallback(activity))
                }
            }
            if (message == activity.resources.getString(R.string.init_garbled)) {
                activity.checkVersion(1)
            }
            // A non-empty updateUrl enters this branch whatever the message, so any update dialog
            // opens a link.
            if (message == activity.resources.getString(R.string.verification_abnormal) || updateUrl.isNotEmpty()) {
                // When cancelling is not allowed the activity runs its version check again
                // (checkVersion(1)) rather than a plain dismiss.
                if (!allowCancel) {
                    activity.checkVersion(1)
                } else {
                    dialog.dismiss()
                }
                // Without an update link, fall back to the releases page
                val targetUrl = if (updateUrl.isEmpty()) "https://updates.example/releases" else updateUrl
                // The view intent starts after either of the branches above, including after
                // checkVersion(1).
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)))
            }
            if (message == activity.resources.getString(R.string.network_exception) &&
                buttonText == activity.resources.getString(R.string.confirm)
            ) {
                // A missing service or no active network leaves capabilities null, which counts as
                // offline.
                val connectivityManager = activity.applicationContext.getSystemService("connectivity") as ConnectivityManager?
                val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                // The network counts as restored only if it reports the INTERNET capability.
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    // Network is back: ask for a new login if no credentials are stored
                    if (SpUtil.getInstance().getSettingString(activity.applicationContext, "token").isEmpty() &&
                        SpUtil.getInstance().getSettingString(activity.applicationContext, "account").isEmpty()
                    ) {
                        val string3 = activity.resources.getString(R.string.account_not_exist)
                        val string4 = activity.resources.getString(2131952037)
                        MainActivity.showMessage(activity, string3, string4)
                    }
                } else {
                    // While still offline the same dialog is shown again, so each confirm repeats
                    // the check.
                    val string5 = activity.resources.getString(R.string.network_exception)
                    val string6 = activity.resources.getString(R.string.confirm)
                    MainActivity.showMessage(activity, string5, string6)
                }
            }
            if (message == activity.resources.getString(R.string.account_not_exist) &&
                buttonText == activity.resources.getString(2131952037)
            ) {
                dialog.dismiss()
                activity.releaseResources()
                activity.finish()
            }
            if (message == activity.resources.getString(R.string.logged_elsewhere) &&
                buttonText == activity.resources.getString(R.string.rebind)
            ) {
                // Rebinding wipes the same four keys as the other logout paths before closing the
                // activity.
                SpUtil.getInstance().putSettingString(activity.applicationContext, "account", "")
                SpUtil.getInstance().putSettingString(activity.applicationContext, "password", "")
                SpUtil.getInstance().putSettingString(activity.applicationContext, "token", "")
                SpUtil.getInstance().putSettingString(activity.applicationContext, "username", "")
                MyApplication.getInstance().isLoggedIn = false
                activity.releaseResources()
                activity.finish()
            }
            // These messages are compared as literal text, not resources, and they close the
            // activity without clearing stored credentials.
            if (message in listOf("账号不存在", "当前设备未登记，请重新登录", "登录设备查询失败，请重新登录")) {
                activity.releaseResources()
                activity.finish()
            }
        }
    }
}
