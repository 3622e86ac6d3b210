/*
 * Parses a device-check reply into a status result and shows its message in a short toast whenever
 * the status is not 200.
 */
package com.pelnolor.afusekt

import android.widget.Toast

import com.pelnolor.afusekt.bean.StatusBean
import com.google.gson.Gson

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DeviceCheckCallback(private val activity: MainActivity): Callback {
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        val gson = Gson()
        val statusBean = gson.fromJson(
            response.body!!.string(), StatusBean::class.java
        ) ?: return
        if (statusBean.status != 200) {
            // Toasts must be shown from the main thread, so the call is posted through
            // runOnUiThread.
            activity.runOnUiThread(
                { Toast.makeText(activity, statusBean.message, Toast.LENGTH_SHORT).show() }
            )
        }
    }
}
