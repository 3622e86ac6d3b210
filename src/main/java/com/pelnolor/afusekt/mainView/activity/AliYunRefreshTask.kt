/*
 * Rebuilds the video data for one AliYun folder: it looks up the stored video source, shows the
 * progress dialog on Main, fetches all video data under the item's file_id, and then hides the
 * dialog with a completion toast.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.tools.AliYunServiceTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AliYunRefreshTask:
 *
 * 刷新阿里云盘文件列表
 */
class AliYunRefreshTask(
    private val browser: VideoBrowser,
    private val sourceId: String,
    private val item: Any,
    private val accessToken: String,
) {
    suspend fun run() {
        // When no source matches, the task ends before any dialog is shown.
        val videoSource = AppDatabase.getInstance(browser.applicationContext).getVideoSourceDao().findSourceByName(sourceId) ?: return
        withContext(Dispatchers.Main) {
            ShowProgressDialog(browser).run()
        }
        //正在获取对应文件信息
        try {
            AliYunServiceTool.getAllVideoData(
                videoSource,
                (item as AliYunDriveListItem).file_id,
                accessToken, "", browser.applicationContext
            )
        } catch (e: Exception) {
            // A failed listing only closes the dialog; the completion toast is for success.
            withContext(Dispatchers.Main) { browser.alertDialog?.dismiss() }
            // Rethrown after the dialog is closed, so the failure still reaches the scope that
            // launched the task.
            throw e
        }
        withContext(Dispatchers.Main) {
            HideProgressDialog(browser).run()
        }
    }
}
