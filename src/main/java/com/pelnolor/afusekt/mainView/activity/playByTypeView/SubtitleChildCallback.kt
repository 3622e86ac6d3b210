/*
 * Handles one page of a drive folder listing. If a marker is present, it schedules the next page.
 * It then adds each file with a subtitle extension to the player's subtitleList, keyed by file id
 * with its parent folder id, and asks the player to auto-select. Each follow-up page arrives
 * through loadChildSubtitlesLater and fetchSubtitleContent.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.bean.AliYunDriveList
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder
import java.io.IOException
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SubtitleChildCallback(
    private val mpv: PlayViewMpv,
    private val parentFileId: String,
    private val path: String,
    private val fileName: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val responseData = response.body.string()
            val aliYunDriveList = GsonBuilder().create().fromJson(responseData, AliYunDriveList::class.java)
            val hasNextPage = aliYunDriveList.next_marker.isNotEmpty()

            // The next page is launched before this page's items are added. The follow-up
            // coroutine starts with a delay, so it does not hold up the loop below.
            if (hasNextPage) {
                mpv.lifecycleScope.launch { mpv.loadChildSubtitlesLater(path, parentFileId, aliYunDriveList, fileName) }
            }

            // Only entries of type "file" are checked, so folders in the listing are skipped.
            aliYunDriveList.items.forEach { aliYunFile ->
                if (aliYunFile.type == "file") {
                    val fileExtension = NameTools.getFileExtension(aliYunFile.name)

                    if (NameTools.isSubtitleExtension(fileExtension)) {
                        val subtitle =
                            SubtitleBean(aliYunFile.name, aliYunFile.file_id, false, parentFileId)
                        mpv.subtitleList.add(subtitle)
                    }
                }
            }
            // This runs once per page, so auto-selection happens again as each page adds entries.
            mpv.autoSelectSubtitle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
