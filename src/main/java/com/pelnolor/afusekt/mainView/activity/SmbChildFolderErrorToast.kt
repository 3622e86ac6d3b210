/*
 * A Runnable that shows a long toast with a fixed connection-failure message, using the browser's
 * application context.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast

/**
 * 子文件夹读取失败后的提示任务。
 */
internal class SmbChildFolderErrorToast(
    private val browser: FileBrowser,
): Runnable {
    override fun run() {
        Toast.makeText(browser.applicationContext, "连接失败", Toast.LENGTH_LONG).show()
    }
}
