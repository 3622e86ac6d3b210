/*
 * Handles clicks from the OneDrive file list by action string. A NEXT click on an entry with a
 * folder facet opens a new VideoBrowser for that folder and passes the token, account id and
 * authority through. A SELECT click on a name without a video extension shows a toast. The item is
 * cast to OneDriveValue, so other item types throw.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.OneDriveValue
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.NameTools

/**
 * OneDriveFileSelectHandler:
 *
 * 文件列表点击交互处理
 */
class OneDriveFileSelectHandler(
    private val browser: VideoBrowser,
    private val accessToken: String,
    private val accountId: String,
    private val authority: String,
) : (Any, String, FileSelectAdapter, Int) -> Unit {
    override fun invoke(item: Any, type: String, adapter: FileSelectAdapter, position: Int) {
        val data = item as OneDriveValue
        if (type.equals("NEXT") && data.folder != null) {
            val intent = Intent(browser.applicationContext, VideoBrowser::class.java)
            intent.putExtra("type", "onedrive")
            intent.putExtra("accessToken", accessToken)
            // The child path is the parent's path joined to this name with a slash. For example, a
            // parent path of /a and the name b give /a/b.
            intent.putExtra("path", data.parentReference.path + "/" + data.name)
            intent.putExtra("accountId", accountId)
            intent.putExtra("authority", authority)
            browser.startActivity(intent)
        }
        if (type.equals("SELECT")) {
            if (!NameTools.isVideoExtension(NameTools.getFileExtension(data.name))) {
                Toast.makeText(
                    browser.applicationContext,
                    browser.getString(R.string.unable_to_recognize_the_filename),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        if (type == "IMPORT") {
        }
        if (type == "REFRESH") {
        }
    }
}
