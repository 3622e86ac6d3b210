/*
 * An OkHttp callback that parses an AliYun drive account response with Gson and adds up to two
 * drives to the shared list: the backup drive, then the resource drive. Each drive gets its label
 * from string resources. Because OkHttp delivers async responses off the main thread, the adapter
 * is notified through runOnUiThread. A failed request, or any exception while parsing, leaves the
 * adapter un-notified.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.AliYunDriveInfo
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.google.gson.Gson

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 解析阿里云盘的账号信息, 把 backup_drive_id / resource_drive_id 对应的盘加入列表,
 * 然后在主线程通知 FileSelectAdapter。
 */
class AliYunDriveCallback(
    private val drives: ArrayList<FileBrowser.AliYunDrive>,
    private val browser: FileBrowser,
    private val adapter: FileSelectAdapter,
): Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        try {
            val gson = Gson()
            val aliBack = response.body.string()
            val aliYunDriveInfo =
                gson.fromJson(aliBack, AliYunDriveInfo::class.java)
            // If user_id is missing or empty, the method returns here. No drives are added and
            // nothing is notified.
            if (aliYunDriveInfo.user_id.isNullOrEmpty()) return
            if (!aliYunDriveInfo.backup_drive_id.isNullOrEmpty()) {
                val backupDriveId = aliYunDriveInfo.backup_drive_id
                val backup = browser.resources.getString(com.pelnolor.afusekt.R.string.backup)
                if (backupDriveId != null) {
                    // When both IDs are present, the backup drive is added to the list before the
                    // resource drive.
                    drives.add(FileBrowser.AliYunDrive(backupDriveId, backup))
                }
            }
            if (!aliYunDriveInfo.resource_drive_id.isNullOrEmpty()) {
                val resourceDriveId = aliYunDriveInfo.resource_drive_id
                val resources = browser.resources.getString(com.pelnolor.afusekt.R.string.resources)
                if (resourceDriveId != null) {
                    drives.add(FileBrowser.AliYunDrive(resourceDriveId, resources))
                }
            }
            browser.runOnUiThread(AdapterNotifier(adapter, 2))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
