/*
 * Handles taps on the list of AliYun drives. NEXT opens a new VideoBrowser for the chosen drive,
 * starting at its top folder and carrying the tokens and sourceId along. SELECT only shows a
 * toast, because a drive root cannot be picked as a file.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter

class AliYunDriveActionHandler(
    private val browser: VideoBrowser,
    private val accessToken: String,
    private val refreshToken: String,
    private val tokenType: String,
    private val sourceId: String
) : ((VideoBrowser.AliYunDrive, String, FileSelectAdapter, Int) -> Unit) {

    override fun invoke(aliYunDrive: VideoBrowser.AliYunDrive, type: String, adapter: FileSelectAdapter, position: Int) {
        if (type == "NEXT") {
            val intent = Intent(browser.applicationContext, VideoBrowser::class.java)
            intent.putExtra("type", "AliYun")
            intent.putExtra("fileType", "folder")
            intent.putExtra("access_token", accessToken)
            intent.putExtra("refresh_token", refreshToken)
            intent.putExtra("token_type", tokenType)
            // The parent id "root" and an empty marker make the child browser start at the drive's
            // top level.
            intent.putExtra("parent_file_id", "root")
            intent.putExtra("marker", "")
            intent.putExtra("driveId", aliYunDrive.id)
            intent.putExtra("sourceId", sourceId)
            browser.startActivity(intent)
        }
        if (type == "SELECT") {
            Toast.makeText(browser.applicationContext, "根目录不支持", Toast.LENGTH_LONG).show()
        }
    }
}
