/*
 * Imports one AliYun drive file by passing its name, file_id and size, with the source id, to
 * VideoInfoGetUtil on the calling coroutine, and then closes the progress dialog.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.tools.VideoInfoGetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AliYunImportTask:
 *
 * 导入阿里云盘文件
 */
class AliYunImportTask(
    private val item: Any,
    private val browser: VideoBrowser,
    private val sourceId: String,
) {
    suspend fun run() {
        VideoInfoGetUtil.getInstance().getVideoInfo(
            (item as AliYunDriveListItem).name,
            browser.applicationContext,
            "AliYun",
            sourceId,
            item.file_id,
            item.size
        )
        // Switches to Main because dismissing the dialog and showing a toast touch the UI.
        withContext(Dispatchers.Main) {
            HideProgressDialog(browser).run()
        }
    }
}
