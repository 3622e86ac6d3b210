/*
 * Processes one page of an Aliyun folder listing, collecting subtitle files into the activity and
 * chaining requests for further pages. Each call adds only this page's items and then calls
 * selectDefaultSubtitle, so the default may be reconsidered several times as pages arrive. The
 * next page is requested before this page's items are added, after a 500 ms pause on the IO
 * dispatcher inside the activity's lifecycleScope, so pagination stops if that scope is cancelled.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.lifecycle.lifecycleScope

import com.pelnolor.afusekt.bean.AliYunDriveList
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SubtitleContentChildCallback(
    private val activity: PlayViewExo2,
    private val path: String,
    private val driveId: String,
    private val folderId: String,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 不处理
    }

    override fun onResponse(call: Call, response: Response) {
        val driveList: AliYunDriveList
        try {
            // If the response fails to parse, the listing stops here with no further pages and no
            // subtitle selection.
            driveList =
                GsonBuilder().create()
                    .fromJson(response.body.string(), AliYunDriveList::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val remotePath = path
        val playView = activity
        try {
            // 如果有下一页则递归调用
            if (driveList.next_marker.isNotEmpty()) {
                // Reached only when next_marker is non-empty, meaning more entries exist; the
                // marker is sent back with the same driveId, folderId and remotePath.
                playView.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        delay(500)
                        // 递归获取下一页
                        playView.getSubtitleContentChild(
                            driveId,
                            folderId,
                            driveList.next_marker,
                            remotePath
                        )
                    }
                }

            }
            driveList.items.forEach {
                if (it.type == "file") {
                    // 判断文件扩展名是否为字幕格式
                    if (NameTools.isSubtitleExtension(NameTools.getFileExtension(it.name))) {
                        // 如果是才添加至字幕列表
                        val subtitleBean = SubtitleBean(
                            name = it.name, path = it.file_id, false,
                            token = remotePath
                        )
                        playView.subtitleList.add(subtitleBean)
                    }
                }
            }
            playView.selectDefaultSubtitle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
