package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

@Suppress("EmptyMethod")

class ProgressCallback : Callback {
    /**
     * Failures are ignored on purpose so that a lost progress report never interrupts playback.
     */
    override fun onFailure(call: Call, e: IOException) {
        // 进度回调失败，不影响播放
    }
    /**
     * Only the status code is logged; the body is not read, and the response is closed.
     */
    override fun onResponse(call: Call, response: Response) {
        Log.d("progress-status",response.code.toString())
        response.close()
    }
}
