/*
 * Reads the videoSourceId extra, loads the source with that name, and writes that same row back
 * through the DAO.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase

fun fileBrowserOnStopCoroutine1Inner(browser: FileBrowser) {
    val source = browser.intent.getStringExtra("videoSourceId")
    if (source != null) {
        // Nothing is written when the extra is missing or no source has that name.
        AppDatabase.getDatabase(browser.applicationContext).getVideoSourceDao().findSourceByName(source)
            ?.let { AppDatabase.getDatabase(browser.applicationContext).getVideoSourceDao().updateSource(it) }
    }
}
