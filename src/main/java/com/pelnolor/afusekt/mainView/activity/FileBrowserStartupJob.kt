/*
 * Shows the loading dialog on the caller's thread. Then it runs FileBrowserInitTask on the IO
 * dispatcher and suspends until that task completes.
 */
package com.pelnolor.afusekt.mainView.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 弹出加载弹窗, 然后切换到 IO 线程执行 FileBrowserInitTask。
 */
internal class FileBrowserStartupJob(
    private val browser: FileBrowser,
) {
    suspend fun run() {
        browser.alertDialog?.show()
        withContext(Dispatchers.IO) {
            FileBrowserInitTask(browser).run()
        }
    }
}
