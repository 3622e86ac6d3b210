/*
 * Runs the save step after sources are picked in FileBrowser, on the caller's dispatcher.
 * FileBrowserStartupJob runs it on IO. If the user is logged in and the pot_opt setting is on, the
 * eligible sources are turned into VideoSourceBeans, wrapped with the account, encrypted and
 * posted asynchronously. After that, all selected sources are always inserted into the local
 * database, the code waits 2 seconds and the loading dialog is dismissed. Finally it switches to
 * Main for SourceSelectionFinisher. Nothing waits for the upload's result.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.bean.VideoSourceBean
import com.pelnolor.afusekt.tools.AESCrypt
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * FileBrowser 的数据保存任务。
 * 流程为:
 * 1. 满足条件时把用户勾选的源(local 与 onedrive 除外)加密后上传给服务端。
 * 2. 持久化到本地库。
 * 3. 等待 2 秒后关闭加载弹窗。
 * 4. 决定是否发送播放事件, 并关闭已打开的 Activity。
 */
internal class FileBrowserInitTask(
    private val browser: FileBrowser,
) {
    suspend fun run() {
        val potOpt = SpUtil.getInstance().getSettingBoolean(
            browser.applicationContext, browser.getString(com.pelnolor.afusekt.R.string.pot_opt), false
        )
        if (MyApplication.getInstance().isLoggedIn && potOpt) {
            val account = SpUtil.getInstance().getSettingStringOrDefault(browser.applicationContext, "account", "")
            val videoSources = ArrayList<VideoSourceBean>()
            for (videoSource in browser.selectedFiles) {
                // Sources of type local and onedrive are not uploaded, but they are still written
                // to the database below.
                if (videoSource.sourceType == "local" || videoSource.sourceType == "onedrive") continue
                val videoSourceBean = VideoSourceBean(
                    id = 0,
                    sourceId = videoSource.id,
                    name = videoSource.name,
                    account = videoSource.account,
                    pass = videoSource.pass,
                    sourceType = videoSource.sourceType,
                    token = videoSource.token,
                    path = videoSource.path,
                    optCode = videoSource.otpCode,
                    refresh = videoSource.refresh,
                    isScan = videoSource.isScan,
                    isShow = videoSource.show,
                    backup = videoSource.backup,
                    userAccount = account,
                    sort = videoSource.sort,
                    icon = videoSource.icon,
                )
                videoSources.add(videoSourceBean)
            }
            // If every selected source is local or onedrive, no request is sent.
            if (videoSources.isNotEmpty()) {
                val videoSourceMap = mapOf("account" to account, "videoSources" to videoSources)
                // Any exception from serializing, encrypting or queueing the request is printed
                // and swallowed, so the local save below still runs.
                try {
                    val rawJson = Gson().toJson(videoSourceMap)
                    // The whole JSON payload is encrypted and sent as a single field, shaped as
                    // {"library": "<ciphertext>"}.
                    val library = AESCrypt.encrypt(rawJson)
                    val libraryMap = mapOf("library" to library)
                    OkHttpUtilForUser.getInstance().postJsonWithTokenAsync(
                        Api.sourceAddUrl,
                        Gson().toJson(libraryMap),
                        SpUtil.getInstance().getSettingStringOrDefault(browser.applicationContext, "token", ""),
                        FileBrowserUploadLibraryCallback()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // This inserts the full selection, including the types skipped by the upload.
        AppDatabase.getInstance(browser.applicationContext).getVideoSourceDao().insertSources(browser.selectedFiles)
        delay(2000L)
        // The dismiss is skipped if the activity is finishing or has no window.
        if (!browser.isFinishing && browser.window != null) {
            browser.alertDialog?.dismiss()
        }
        // The default is true, so the playback event is posted unless the setting is turned off.
        val shouldPost = SpUtil.getInstance().getSettingBoolean(browser.applicationContext, browser.getString(
                    com.pelnolor.afusekt.R.string.immediate_playback), true)
        // SourceSelectionFinisher posts events and finishes activities, so it runs on Main.
        withContext(Dispatchers.Main) {
            SourceSelectionFinisher(shouldPost, browser).run()
        }
    }
}
