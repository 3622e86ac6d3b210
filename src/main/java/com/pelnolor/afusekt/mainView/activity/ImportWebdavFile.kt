/*
 * Imports a single WebDAV file as a video. It joins the folder path and file name, passes them to
 * VideoInfoGetUtil as a "webdav" source, and then closes the progress dialog and shows a
 * completion toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.VideoInfoGetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importWebdavFile(path: String, fileName: String, name: Any?, browser: VideoBrowser, sourceId: String) {
    // 导入该视频
    val filePath = path + fileName
    val videoGetUtil = VideoInfoGetUtil.getInstance()
    // The name is cast to String before this call, so a null or non-String name throws and no
    // import happens.
    videoGetUtil.getVideoInfo(
        name as String,
        browser.applicationContext,
        "webdav",
        sourceId,
        filePath,
        0
    )
    // Dialog and toast work is done on the main thread, because the caller may run this function
    // on a background dispatcher.
    withContext(Dispatchers.Main) {
        browser.alertDialog?.dismiss()
        Toast.makeText(
            browser.applicationContext,
            browser.getString(R.string.import_complete),
            Toast.LENGTH_LONG
        ).show()
    }
}
