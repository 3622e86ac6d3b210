/*
 * Finishes the browser only after the IO-dispatched source update returns; an exception there
 * skips finish.
 */
package com.pelnolor.afusekt.mainView.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fileBrowserOnStopCoroutine1(browser: FileBrowser) {
    withContext(Dispatchers.IO) { fileBrowserOnStopCoroutine1Inner(browser) }
    browser.finish()
}
