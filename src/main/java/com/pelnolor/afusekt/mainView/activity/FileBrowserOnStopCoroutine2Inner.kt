/*
 * Looks up the source named by the videoSourceId extra and passes the found row straight back to
 * updateSource.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase

fun fileBrowserOnStopCoroutine2Inner(browser: FileBrowser) {
    val source = browser.intent.getStringExtra("videoSourceId")
    if (source != null) {
        // A missing extra or an unknown name leaves the database untouched.
        AppDatabase.getDatabase(browser.applicationContext).getVideoSourceDao().findSourceByName(source)?.let {
            AppDatabase.getDatabase(browser.applicationContext).getVideoSourceDao().updateSource(it)
        }
    }
}
