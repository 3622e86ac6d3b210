/*
 * Handles an OkHttp response with one drive file's details. When the parsed body has both code and
 * message empty, it starts a subtitle listing of that file's parent folder. Any exception while
 * reading or parsing posts a ControlActionRunnable to the UI thread. Network failures do nothing.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.AliYunFileDetail
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AliyunSubtitleCallback(
    private val mpv: PlayViewMpv,
    private val path: String,
    private val fileName: String,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val responseData = response.body.string()
            val aliYunFileDetail =
                GsonBuilder().create().fromJson(responseData, AliYunFileDetail::class.java)
            // An error reply fills code or message. With either present, the callback returns
            // without acting.
            if (aliYunFileDetail.code.isNullOrEmpty() && aliYunFileDetail.message.isNullOrEmpty()) {
                // The empty fourth argument is the slot where resumeChildSubtitleFetch later
                // passes a page's next_marker.
                PlayViewMpv.fetchSubtitleContent(
                    mpv,
                    path,
                    aliYunFileDetail.parent_file_id,
                    "",
                    fileName,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mpv.runOnUiThread(ControlActionRunnable(mpv, 7))
        }
    }
}
