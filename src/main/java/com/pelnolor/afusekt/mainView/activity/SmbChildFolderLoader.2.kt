package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.SmbConnection
import java.net.MalformedURLException
import jcifs.CIFSException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Network work runs on the caller's dispatcher. Only the adapter refresh and toasts switch to
 * Main.
 */
internal suspend fun loadSmbChildFolder(
    serverUrl: String,
    username: String,
    password: String,
    filePath: String,
    browser: VideoBrowser,
    adapter: FileSelectAdapter
) {
    try {
        val connection = SmbConnection.getInstance()
            .connect(serverUrl, username, password, filePath)
        val smbTree = connection.list()
        // A null listing throws NullPointerException, which neither catch clause handles. Items
        // are appended to smbItems without clearing earlier ones.
        // The list change and the adapter refresh must happen on the main thread.
        withContext(Dispatchers.Main) {
            for (i in smbTree!!.indices) {
                val file = smbTree[i]
                browser.smbItems.add(file)
            }
            AdapterNotifier(adapter, 1).run()
        }
    } catch (e: CIFSException) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { showSmbConnectFailedForCifs(browser) }
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { showSmbConnectFailedForUrl(browser) }
    }
}
