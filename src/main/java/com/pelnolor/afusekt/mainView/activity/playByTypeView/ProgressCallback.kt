package com.pelnolor.afusekt.mainView.activity.playByTypeView

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The response is only closed, so the result and any failure of the request are ignored.
 */
class ProgressCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}
