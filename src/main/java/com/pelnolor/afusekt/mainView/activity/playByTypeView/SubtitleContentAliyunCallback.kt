/*
 * Handles an Aliyun file-detail response: on success it asks the activity to list the file's
 * parent folder starting from the first page, and on any parsing error it schedules a
 * PlayViewTickTask on the UI thread.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.AliYunFileDetail
import com.google.gson.GsonBuilder

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SubtitleContentAliyunCallback(
    private val activity: PlayViewExo2,
    private val filePath: String,
    private val subtitleDir: String,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 不处理
    }

    override fun onResponse(call: Call, response: Response) {
        val activity = activity
        try {
            val gson =
                GsonBuilder().create().fromJson(response.body.string(), AliYunFileDetail::class.java)
            // Null or empty code and message together mean success; the empty marker requests the
            // first page of parent_file_id.
            if (gson.code.isNullOrEmpty() && gson.message.isNullOrEmpty()) {
                // 获取子目录下文件列表
                activity.getSubtitleContentChild(
                    filePath,
                    gson.parent_file_id,
                    "",
                    subtitleDir
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.runOnUiThread(PlayViewTickTask(5, activity))
        }
    }
}
