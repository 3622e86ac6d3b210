/*
 * Handles one page of a drive folder listing. Files with a subtitle extension are added to the
 * player's subtitle list as beans that carry file_id and the token. If next_marker is non-empty,
 * the next page is scheduled through fetchDelayedChildSubtitle. Pages therefore arrive one after
 * another, each adding its subtitles and re-running default selection. Exceptions are logged, and
 * nothing is shown to the user.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.bean.AliYunDriveList
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ChildSubtitleCallback(
    private val playView: PlayViewVlc,
    private val token: String,
    private val driveId: String,
    private val parentFileId: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        try {
            val gson = GsonBuilder().create()
            val driveList = gson.fromJson(response.body?.string(), AliYunDriveList::class.java)

            // A non-empty next_marker means the folder has more pages. An empty one ends the chain
            // of requests.
            val hasNextMarker = driveList.next_marker.isNotEmpty()

            // 处理字幕列表
            try {
                if (hasNextMarker) {
                    // launch returns at once, so this page's items are still added below while the
                    // next request waits. Because it runs in lifecycleScope, the delayed request
                    // is cancelled when the activity is destroyed.
                    playView.lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            fetchDelayedChildSubtitle(
                                playView,
                                driveId,
                                parentFileId,
                                driveList,
                                token
                            )
                        }
                    }
                }
                driveList.items.forEach { item ->
                    if (item.type == "file") {
                        if (NameTools.isSubtitleExtension(NameTools.getFileExtension(item.name))) {
                            val subtitle = SubtitleBean(item.name, item.file_id, false, token)
                            playView.subtitleList.add(subtitle)
                        }
                    }
                }

                // Runs after every page, so the default choice is made again each time more
                // subtitles arrive.
                PlayViewVlc.selectDefaultSubtitle(playView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
