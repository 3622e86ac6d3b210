/*
 * A suspend task that connects to an SMB folder through SmbConnection, adds every listed entry to
 * the browser's smbItems, and then notifies the adapter on Main. A CIFSException shows
 * SmbChildFolderAlert and a MalformedURLException shows SmbChildFolderErrorToast, both on Main.
 * Other exceptions reach the caller.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.SmbConnection

import java.net.MalformedURLException

import jcifs.CIFSException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程任务：在后台线程列出指定 SMB 子文件夹的内容。
 */
internal class SmbChildFolderLoader(
    private val account: String,
    private val password: String,
    private val address: String,
    private val token: String,
    private val browser: FileBrowser,
    private val adapter: FileSelectAdapter,
) {
    suspend fun run() {
        try {
            val smbFile = SmbConnection.getInstance().connect(account, password, address, token)
            val smbFiles = smbFile.list()
            // Entries are added to any items already in smbItems; the existing items are not
            // replaced.
            for (value in smbFiles) {
                browser.smbItems.add(value)
            }
            withContext(Dispatchers.Main) {
                AdapterNotifier(adapter, 1).run()
            }
        } catch (e: CIFSException) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                SmbChildFolderAlert(browser).run()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                SmbChildFolderErrorToast(browser).run()
            }
        }
    }
}
