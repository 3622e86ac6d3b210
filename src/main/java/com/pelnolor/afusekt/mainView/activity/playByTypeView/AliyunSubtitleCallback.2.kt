/*
 * Handles the file-detail reply for the playing video. A reply with empty code and message counts
 * as success, and then listing of the video's parent folder starts. Any exception is logged, and
 * HideSetBoxRunnable(playView, 3) is posted to the UI thread. That includes a missing body, which
 * makes the !! throw.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.AliYunFileDetail
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class AliyunSubtitleCallback(
    private val playView: PlayViewVlc,
    private val driveId: String,
    private val token: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        try {
            val gson = GsonBuilder().create()
            val videoFileDetail = gson.fromJson(response.body!!.string(), AliYunFileDetail::class.java)
            if (videoFileDetail.code.isNullOrEmpty() && videoFileDetail.message.isNullOrEmpty()) {
                // An empty marker is passed where fetchDelayedChildSubtitle passes the previous
                // page's next_marker, so this requests the first page.
                PlayViewVlc.fetchChildSubtitle(playView, driveId, videoFileDetail.parent_file_id, "", token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            playView.runOnUiThread(HideSetBoxRunnable(playView, 3))
        }
    }
}
