/*
 * OkHttp callback for the reset-password request that reads the response body and parses it into a
 * StatusBean with Gson. It then hands the result to a FailureRunnable in mode 7 on the activity's
 * UI thread, because OkHttp invokes this callback off the main thread.
 */
package com.pelnolor.afusekt.mainView.activity

import android.util.Log
import com.pelnolor.afusekt.bean.StatusBean
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UploadDataCallback(
    private val activity: ResetPasswordView
) : Callback {
    override fun onFailure(call: Call, e: IOException) {

    }
    override fun onResponse(call: Call, response: Response) {
        val flag = 7
        try {
            // string() consumes the body, so it can be read only once.
            val data = response.body?.string()
            Log.d("resetPassword", data.toString())
            val gson = GsonBuilder().create()
            val retrievedData = gson.fromJson(data, StatusBean::class.java)
            activity.runOnUiThread(
                FailureRunnable(
                    activity = activity,
                    data = retrievedData,
                    mode = flag
                )
            )
        } catch (e: Exception) {
            // Parse errors end here and are only logged, so no UI update follows.
            e.printStackTrace()
        }
    }
}
