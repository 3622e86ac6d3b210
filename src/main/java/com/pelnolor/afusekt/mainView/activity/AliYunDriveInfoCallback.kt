/*
 * OkHttp callback that turns the AliYun user-info reply into the drives the browser offers. The
 * body is parsed into AliYunDriveInfo. A reply without a user_id, or any parse error, ends the
 * callback with no change. Otherwise the backup and resource drives are collected, each only when
 * its id is non-empty. They are then added to results and the adapter is notified, both on the UI
 * thread.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AliYunDriveInfo
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AliYunDriveInfoCallback(val results: ArrayList<VideoBrowser.AliYunDrive>, private val browser: VideoBrowser, private val adapter: FileSelectAdapter) :
    Callback {
    /**
     * Network failures are ignored, so the drive list stays as it was.
     */
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        var aliYunDriveInfo: AliYunDriveInfo
        var backup_drive_id: String?
        try {
            val string = response.body!!.string()
            aliYunDriveInfo = Gson().fromJson(string, AliYunDriveInfo::class.java)
            if (aliYunDriveInfo.user_id == null || aliYunDriveInfo.user_id.isEmpty()) {
                return
            }
            backup_drive_id = aliYunDriveInfo.backup_drive_id
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // The drives are gathered in a local list first, so results changes only once, on the
            // UI thread. For example, a reply with both ids adds the backup drive and then the
            // resource drive.
            val drives = ArrayList<VideoBrowser.AliYunDrive>()
            if (backup_drive_id != null && !backup_drive_id.isEmpty()) {
                drives.add(
                    VideoBrowser.AliYunDrive(
                        aliYunDriveInfo.backup_drive_id,
                        browser.resources.getString(R.string.backup_drive)
                    )
                )
            }
            if (aliYunDriveInfo.resource_drive_id != null && !aliYunDriveInfo.resource_drive_id.isEmpty()) {
                drives.add(
                    VideoBrowser.AliYunDrive(
                        aliYunDriveInfo.resource_drive_id,
                        browser.resources.getString(R.string.resource_drive)
                    )
                )
            }
            // The list and the adapter must be changed on the UI thread because this callback
            // runs on an OkHttp thread.
            browser.runOnUiThread {
                results.addAll(drives)
                AdapterNotifier(adapter, 5).run()
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }
}
