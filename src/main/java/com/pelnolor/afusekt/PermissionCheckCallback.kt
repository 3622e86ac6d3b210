/*
 * Handles the permission check response by parsing its JSON body, storing the permission flag in
 * the application object, and posting a UI action when permission is absent.
 */
package com.pelnolor.afusekt

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class PermissionCheckCallback(val activity: MainActivity) : Callback {
    override fun onFailure(call: Call, e: IOException) {}
    override fun onResponse(call: Call, response: Response) {
        try {
            val responseBody = response.body!!.string()
            val json = JSONObject(responseBody)
            // The flag is written only when status is 200, so any other status leaves its earlier
            // value to decide the next step.
            if (json.getInt("status") == 200) {
                MyApplication.getInstance().hasPermission = json.getJSONObject("data").getBoolean("permission")
            }
            if (!MyApplication.getInstance().hasPermission) {
                // OkHttp runs this callback off the main thread, so the action is posted with
                // runOnUiThread.
                activity.runOnUiThread(ActionRunnable(activity, 1))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
