/*
 * Handles taps on entries of a WebDAV file list by acting on the action name passed with each tap.
 * NEXT lists a subfolder, and the results go to the browser's WebDAV handler. SELECT opens a video
 * with the credentials built into its URL. IMPORT and REFRESH run on IO coroutines and use the
 * browser's shared alert dialog for progress. The entry path always comes from browser.webdavPaths
 * at the tapped position, so that list must match the adapter's order.
 */
package com.pelnolor.afusekt.mainView.activity

import android.net.Uri
import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.WebdavServiceTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The adapter calls this as its click callback with the item, an action name, the adapter itself
 * and the row position.
 */
class WebdavFileClickHandler(
    private val browser: VideoBrowser,
    private val serverUrl: String,
    private val basePath: String,
    private val username: String,
    private val password: String,
    private val sourceName: String
) : Function4<Any, String, FileSelectAdapter, Int, Unit> {

    override fun invoke(uriOrFile: Any, name: String, adapter: FileSelectAdapter, position: Int) {
        // The position must be a valid index into webdavPaths, or this throws before any action
        // runs.
        val videoPath = browser.webdavPaths[position]
        // Only entries whose path ends in '/' are treated as folders, and a path of just "/" shows
        // a hint to use the back key instead.
        if (name == "NEXT") {
            if(videoPath.last() == '/'){
                if(videoPath.length > 1){
                    // 取最后一级目录名（两个末尾斜杠之间的部分）
                    var prefixIndex = videoPath.lastIndexOf('/')
                    if(prefixIndex == -1) prefixIndex = 0
                    else{
                        // The search goes back one character past the trailing slash; for
                        // "/movies/action/" the last '/' is at 14 and the previous one is at 7, so
                        // substring(8, 14) gives "action".
                        prefixIndex = videoPath.lastIndexOf('/',prefixIndex-1)
                        if(prefixIndex == -1) prefixIndex = 0
                    }
                    var path = videoPath.substring(prefixIndex+1,videoPath.length-1)
                    val handler = browser.handlerWebDav
                    OkHttpUtil.getInstance()
                        .listWebDavAsync(serverUrl,basePath+path,username,password,handler,sourceName)
                }else{
                    Toast.makeText(browser.applicationContext,"请使用返回键返回上一层",Toast.LENGTH_LONG).show()
                }

            }
        }
        if (name == "SELECT") {
            if (NameTools.isVideoExtension(NameTools.getFileExtension(videoPath))) {
                val prefix = serverUrl.split("://")[0]
                val suffix = serverUrl.split("://")[1]
                // Encoding the username and password keeps characters such as '@' or ':' from
                // breaking the authority part of the URL.
                val currentUri = "$prefix://${Uri.encode(username)}:${Uri.encode(password)}@$suffix$videoPath"
                browser.openWithPlayer(currentUri)
            } else {
                Toast.makeText(browser.applicationContext, browser.getString(R.string.isNotVideo), Toast.LENGTH_LONG).show()
            }
        }
        if (name == "IMPORT") {
            // The dialog is shown on the calling thread before the import moves to IO.
            browser.alertDialog?.show()
            CoroutineScope(Dispatchers.IO).launch {
                importWebdavFile(serverUrl, videoPath, uriOrFile,browser,sourceName)
            }
        }
        if (name == "REFRESH") {

            val url = serverUrl + videoPath
            CoroutineScope(Dispatchers.IO).launch {
                val videoSource =
                    AppDatabase.getDatabase(browser.applicationContext).getVideoSourceDao()
                        .findSourceByName(sourceName) ?: return@launch
                withContext(Dispatchers.Main) {
                    browser.alertDialog?.show()
                    Toast.makeText(
                        browser.applicationContext,
                        browser.getString(R.string.webDavStartScan),
                        Toast.LENGTH_LONG
                    ).show()
                }
                // This blocks the coroutine until the scan finishes, so the dialog is dismissed
                // only after all data is gathered.
                WebdavServiceTools.getAllVideoData(browser.applicationContext, videoSource, url)
                withContext(Dispatchers.Main) {
                    browser.alertDialog?.dismiss()
                    Toast.makeText(
                        browser.applicationContext,
                        browser.getString(R.string.webDavScan),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
