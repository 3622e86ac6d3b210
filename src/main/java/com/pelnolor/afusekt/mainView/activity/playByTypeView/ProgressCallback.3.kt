/*
 * OkHttp callback that logs each response's status code under "progress-status" and closes the
 * response. Failed calls do nothing.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ProgressCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        Log.d("progress-status", "${response.code}")
        response.close()
    }
}
