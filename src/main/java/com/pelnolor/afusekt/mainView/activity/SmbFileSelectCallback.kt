/*
 * Handles actions from the SMB file list. The adapter gives an action string and a position, and
 * the clicked name is read from browser.smbItems at that position. The action then chooses one of
 * four paths: open the subfolder in a new VideoBrowser, play the file, import it as a video, or
 * rescan the media source from that entry. Import and refresh run on the IO dispatcher and switch
 * to the main thread only for dialog and toast updates.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SmbServiceTools
import com.pelnolor.afusekt.tools.VideoInfoGetUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the SMB connection details, the current folder path and the source id, so each action can
 * rebuild child paths and URLs. An instance is passed around as a plain function value.
 */
class SmbFileSelectCallback(
    private val browser: VideoBrowser,
    private val account: String,
    private val password: String,
    private val address: String,
    private val path: String,
    private val sourceId: String
) : (Any, String, FileSelectAdapter, Int) -> Unit {

    /**
     * p must be a valid index into browser.smbItems, and the cast fails if that entry is not a
     * String. The action checks are separate ifs, but one string can match only one of them. An
     * unknown type does nothing.
     */
    override fun invoke(v: Any, type: String, adapter: FileSelectAdapter, p: Int) {
        val smbFilename = browser.smbItems[p] as String

        // Navigation starts a new VideoBrowser with the same credentials and source id. The
        // clicked name is appended to nowPath, so path "/media/" and name "films/" give
        // "/media/films/".
        if (type == "NEXT") {
            // 打开下一个文件夹
            val intent = Intent(browser, VideoBrowser::class.java).apply {
                putExtra("type", "SMB")
                putExtra("account", account)
                putExtra("password", password)
                putExtra("address", address)
                putExtra("nowPath", path + smbFilename)
                putExtra("sourceId", sourceId)
            }
            browser.startActivity(intent)
        }

        // A file is opened in the player only if NameTools accepts its extension as a video. Any
        // other file only gets a toast.
        if (type == "SELECT") {
            // 播放所选视频
            if (NameTools.isVideoExtension(NameTools.getFileExtension(smbFilename))) {
                // Credentials are percent-encoded so that a ':', '@' or '/' in account or
                // password does not change how the URL splits.
                browser.openWithPlayer("smb://${Uri.encode(account)}:${Uri.encode(password)}@$address$path$smbFilename")
            } else {
                Toast.makeText(
                    browser.applicationContext,
                    browser.getString(R.string.not_video_file),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The dialog is shown before the IO coroutine starts. It is dismissed on Main once
        // getVideoInfo returns.
        if (type == "IMPORT") {
            // 导入该视频
            browser.alertDialog?.show()
            // Each click creates a new CoroutineScope, and nothing here keeps a reference to it or
            // cancels it.
            CoroutineScope(Dispatchers.IO).launch {
                val filePath = path + smbFilename
                val videoGetUtil = VideoInfoGetUtil.getInstance()
                // This is the same call as the WebDAV import, but with the source type "SMB" and
                // the clicked entry's full path.
                videoGetUtil.getVideoInfo(
                    smbFilename,
                    browser.applicationContext,
                    "SMB",
                    sourceId,
                    filePath,
                    0
                )
                withContext(Dispatchers.Main) {
                    browser.alertDialog?.dismiss()
                    Toast.makeText(
                        browser.applicationContext,
                        browser.getString(R.string.import_complete),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        if (type == "REFRESH") {
            // 刷新媒体源
            CoroutineScope(Dispatchers.IO).launch {
                val filePath = path + smbFilename
                // The source record is found by sourceId through findSourceByName. If none exists,
                // the coroutine ends before any dialog or toast appears.
                val source = AppDatabase.getDatabase(browser.applicationContext)
                    .getVideoSourceDao().findSourceByName(sourceId)
                if (source == null) {
                    // 媒体源不存在
                    return@launch
                }
                // The dialog and the "fetching" toast appear only after the source is found. The
                // code switches to Main because this block runs on IO.
                withContext(Dispatchers.Main){
                    browser.alertDialog?.show()
                    Toast.makeText(
                        browser.applicationContext,
                        browser.getString(R.string.now_fetching_videos),
                        Toast.LENGTH_LONG
                    ).show()
                }
                // The scan starts at the clicked entry's path. It gets the stored source record,
                // not this callback's account and password.
                SmbServiceTools.getAllVideoDataSmb(
                    browser.applicationContext,
                    source,
                    filePath
                )
                // This runs only after getAllVideoDataSmb returns, so the dialog stays visible for
                // the whole scan.
                withContext(Dispatchers.Main) {
                    browser.alertDialog?.dismiss()
                    Toast.makeText(
                        browser.applicationContext,
                        browser.getString(R.string.source_refresh_complete),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

}
