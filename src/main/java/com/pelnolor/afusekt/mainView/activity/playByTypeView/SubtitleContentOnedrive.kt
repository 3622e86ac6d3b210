/*
 * Collects subtitle files from a OneDrive folder listing for the player. It fetches a token, then
 * the folder's children, both on the IO dispatcher, and parses the JSON reply into a OneDriveBean.
 * Every file entry with a subtitle extension is appended to playViewExo2.subtitleList with its
 * token, and then the player picks a default.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.util.Log
import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubtitleContentOnedrive(
    private val shareUrl: String,
    private val playViewExo2: PlayViewExo2,
    private val videoSource: VideoSource,
) {
    suspend fun run() {
        Log.d("获取字幕", shareUrl)
        try {
            // The children request takes this token as input, so the two calls must stay in this
            // order.
            val responseBody1 = withContext(Dispatchers.IO) {
                playViewExo2.oneDriveToken(videoSource)
            }
            val responseBody2 = withContext(Dispatchers.IO) {
                playViewExo2.oneDriveChildren(shareUrl, responseBody1)
            }
            val gson = GsonBuilder().create()
            val oneDriveBean = gson.fromJson(responseBody2, OneDriveBean::class.java)

            // An error reply ends the run before selectDefaultSubtitle is called, so no entries
            // are added.
            if (oneDriveBean.error != null) {
                return
            }

            // more results are on a further page
            if (oneDriveBean.odataNextLink != null && oneDriveBean.odataNextLink.isNotEmpty()) {
                val nextLink = oneDriveBean.odataNextLink
                // The next page is handed to the player before this page's entries are added.
                playViewExo2.loadOnedriveSubtitles(nextLink, videoSource)
            }

            oneDriveBean.value.forEach {
                // Entries without oneDriveFile are skipped, as are files whose extension is not a
                // subtitle one.
                if (it.oneDriveFile != null) {
                    if (NameTools.isSubtitleExtension(NameTools.getFileExtension(it.name))) {
                        val subtitleBean = SubtitleBean(
                            it.name, it.microsoftGraphDownloadUrl, false, responseBody1
                        )
                        playViewExo2.subtitleList.add(subtitleBean)
                    }
                }
            }
            playViewExo2.selectDefaultSubtitle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
