/*
 * Waits for the source update on the IO dispatcher, then finishes the browser; an exception there
 * skips finish.
 */
package com.pelnolor.afusekt.mainView.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fileBrowserOnStopCoroutine2(browser: FileBrowser) {
    withContext(Dispatchers.IO) { fileBrowserOnStopCoroutine2Inner(browser) }
    browser.finish()
}
