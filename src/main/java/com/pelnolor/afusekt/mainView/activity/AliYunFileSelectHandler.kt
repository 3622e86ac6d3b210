/*
 * Routes clicks from the AliYun drive file list by action string: NEXT on a folder opens another
 * VideoBrowser for that folder, SELECT on a video file loads its download URL, and IMPORT and
 * REFRESH start background tasks. The item is cast to AliYunDriveListItem, so any other item type
 * throws. The tokens and sourceId given at construction are passed unchanged into each child
 * screen and task.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.NameTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AliYunFileSelectHandler:
 *
 * 文件列表点击交互处理
 */
class AliYunFileSelectHandler(
    private val browser: VideoBrowser,
    private val accessToken: String,
    private val refreshToken: String,
    private val tokenType: String,
    private val sourceId: String,
) : (Any, String, FileSelectAdapter, Int) -> Unit {
    override fun invoke(item: Any, type: String, adapter: FileSelectAdapter, position: Int) {
        val data = item as AliYunDriveListItem
        // Each action is tested by its own if rather than else-if, and a NEXT click on a
        // non-folder entry does nothing.
        if (type.equals("NEXT") && data.type == "folder") {
            val intent = Intent(browser.applicationContext, VideoBrowser::class.java)
            intent.putExtra("type", "AliYun")
            intent.putExtra("fileType", "folder")
            intent.putExtra("access_token", accessToken)
            intent.putExtra("refresh_token", refreshToken)
            intent.putExtra("token_type", tokenType)
            // The child screen lists the children of this entry, using its file_id as the parent
            // and carrying along the entry's marker and drive id.
            intent.putExtra("parent_file_id", data.file_id)
            intent.putExtra("marker", data.marker)
            intent.putExtra("driveId", data.drive_id)
            intent.putExtra("sourceId", sourceId)
            browser.startActivity(intent)
        }
        if (type.equals("SELECT")) {
            if (NameTools.isVideoExtension(NameTools.getFileExtension(data.name))) {
                // Launched in the activity's lifecycleScope, so the loading is cancelled if the
                // browser is destroyed.
                browser.lifecycleScope.launch {
                    AliYunDownloadUrlLoader(data, browser, accessToken).run()
                }
            } else {
                Toast.makeText(
                    browser.applicationContext,
                    browser.getString(R.string.unable_to_recognize_the_filename),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        if (type.equals("IMPORT")) {
            //显示进度对话框
            browser.alertDialog?.show()
            // Runs on a standalone IO scope that is not tied to the activity, and the dialog shown
            // above is closed by the import task when it finishes.
            CoroutineScope(Dispatchers.IO).launch {
                AliYunImportTask(data, browser, sourceId).run()
            }
        }
        if (type.equals("REFRESH")) {
            CoroutineScope(Dispatchers.IO).launch {
                AliYunRefreshTask(browser, sourceId, data,accessToken).run()
            }
        }
    }
}
