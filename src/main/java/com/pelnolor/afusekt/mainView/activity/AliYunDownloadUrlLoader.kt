/*
 * Fetches a playable download URL for one AliYun drive item and passes it to the browser's player.
 * run posts the drive and file ids as JSON with the access token on an IO thread. It then parses
 * the reply into AliYunDownloadInfo back on the caller's context and either opens the URL or shows
 * an unable-to-play toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AliYunDownloadInfo
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AliYunDownloadUrlLoader(
    private val driveItem: AliYunDriveListItem,
    private val browser: VideoBrowser,
    private val accessToken: String
) {
    /**
     * Must be called from the main thread: only the network call is moved to IO, while openWithPlayer
     * and the toast run on the caller's context.
     */
    suspend fun run() {
        val aliYunDownloadInfo: AliYunDownloadInfo
        try {
            val map = mapOf(
                "drive_id" to driveItem.drive_id,
                "file_id" to driveItem.file_id
            )
            val responseBody = withContext(Dispatchers.IO) {
                OkHttpUtilForVideoDetail.getInstance()
                    .executePost(Api.aliDownloadUrl, Gson().toJson(map), accessToken).body!!
                    .string()
            }
            val gsonBuilder = GsonBuilder().create()
            aliYunDownloadInfo = gsonBuilder.fromJson(responseBody, AliYunDownloadInfo::class.java)
            // If the url in the reply is null or empty, nothing is opened and the user sees only
            // the toast.
            if (!aliYunDownloadInfo.url.isNullOrEmpty()) {
                browser.openWithPlayer(aliYunDownloadInfo.url)
            } else {
                Toast.makeText(browser, browser.getString(R.string.unable_to_play), Toast.LENGTH_LONG)
                    .show()
            }
        } catch (e: Exception) {
            // Any failure, whether from the network, a missing body or bad JSON, is only logged,
            // so the user gets no message.
            e.printStackTrace()
        }
    }
}
