/*
 * Handles the HTTP reply to the version check. A failed call hands the failure to the activity,
 * and in mode 1 also sets loadState to 2. A 200 reply stores the two keys from the data object on
 * the application, then compares the installed version code with the server's "version". If an
 * update exists, it shows an update dialog, or closes the app when the decrypted key is empty. Any
 * other status, or malformed JSON, shows the server error, always on the UI thread.
 */
package com.pelnolor.afusekt

import android.content.pm.PackageInfo
import android.os.Build
import android.widget.Toast
import com.pelnolor.afusekt.tools.AESCrypt
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class MainActivityVersionCheck1(
    private val mode: Int,
    private val activity: MainActivity,
    private val packageInfo: PackageInfo
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // loadState changes only in mode 1; every mode shows the failure message.
        if (mode == 1) activity.loadState = 2
        activity.runOnUiThread { activity.showVersionCheckFailed(mode) }
    }

    override fun onResponse(call: Call, response: Response) {
        // Runs on an OkHttp worker thread, so any UI work below is posted with runOnUiThread.
        val body = response.body.string()
        // A body that is not JSON, or lacks any of the keys read below, shows the server error.
        try {
        val json = JSONObject(body)
        var data: JSONObject
        if (json.getInt("status") == 200) {
            data = json.getJSONObject("data")
            val tmdb = data.getString("tmdb")
            // aesKey is stored before the tmdb value is passed to AESCrypt.decrypt, and both keys
            // are set even when no update is needed.
            MyApplication.getInstance().aesKey = data.getString("aes")
            MyApplication.getInstance().tmdbKey = AESCrypt.decrypt(tmdb)
            // On API 28 and above the long version code is used, and below it the older int code.
            // For example, an installed code of 41 against a server version of 42 gives true.
            val needsUpdate: Boolean =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode < data.getInt(
                    "version"
                ) else packageInfo.versionCode < data.getInt("version")
            if (needsUpdate) {
                val versionName = data.getString("versionName")
                val update = data.getBoolean("update")
                val versionContent = data.getString("versionContent")
                val versionUrl = data.getString("versionUrl")
                // An empty decrypted key while an update exists shows a toast, releases the
                // activity's resources and closes it without offering the dialog.
                if (MyApplication.getInstance().tmdbKey.isEmpty()) {
                    activity.runOnUiThread {
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.noNeedVersion),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.releaseResources()
                    activity.finish()
                    }
                } else if (!activity.isFinishing) {
                    activity.runOnUiThread(
                        DialogRunnable(
                            activity,
                            versionContent,
                            versionName,
                            versionUrl,
                            update
                        )
                    )
                }
            }
        } else {
            activity.runOnUiThread { activity.showServerError() }
        }
        } catch (e: JSONException) {
            activity.runOnUiThread { activity.showServerError() }
        }
    }
}
