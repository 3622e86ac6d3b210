/*
 * Handles taps on the AliYun root list, whose items are FileBrowser.AliYunDrive drives. NEXT opens
 * a FileBrowser at that drive's top level, while SELECT only shows a toast saying the root cannot
 * be chosen.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter

//列表项事件回调
internal class AliYunRootAdapterCallback(
    val browser: FileBrowser,
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String
) : Function4<Any, String, FileSelectAdapter, Int, Unit> {
    override fun invoke(
        p1: Any,
        p2: String,
        p3: FileSelectAdapter,
        p4: Int
    ) {
        //下一层
        if (p2.equals("NEXT")) {
            //启动文件浏览器新活动
            val intent = Intent(browser.applicationContext, FileBrowser::class.java)
            intent.putExtra("type", "AliYun")
            intent.putExtra("fileType", "folder")
            intent.putExtra("access_token", accessToken)
            intent.putExtra("refresh_token", refreshToken)
            intent.putExtra("token_type", tokenType)
            // Here parent_file_id is the literal "root" and the marker is empty, whereas the
            // folder callback passes the item's own file_id and marker.
            intent.putExtra("parent_file_id", "root")
            intent.putExtra("marker", "")
            // The cast sits only in the NEXT branch, so SELECT never inspects p1.
            intent.putExtra("driveId", (p1 as FileBrowser.AliYunDrive).id)
            browser.startActivity(intent)
        }
        if (p2.equals("SELECT")) {
            Toast.makeText(browser.applicationContext, "根目录不支持", Toast.LENGTH_LONG).show()
        }
    }
}
