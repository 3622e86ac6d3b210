package com.pelnolor.afusekt.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * Runtime permissions that depend on the Android version.
 */
class VersionControlTool private constructor(private val activity: Activity) {

    companion object {
        fun checkPermission(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * The tool holds the Activity it was built with, so it should not outlive that Activity.
         */
        fun initVersion(activity: Activity): VersionControlTool = VersionControlTool(activity)
    }

    /**
     * Notifications need a runtime grant from Android 13 on; earlier versions grant them at
     * install, so nothing is asked there, nor when the grant already exists.
     */
    fun requestNotificationPermission(launcher: ActivityResultLauncher<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !checkPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
        ) {
            // The user's answer arrives in the launcher's callback; nothing here waits for it.
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
