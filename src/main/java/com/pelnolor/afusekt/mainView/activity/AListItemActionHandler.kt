/*
 * Turns a row action from the AList file list into its effect. A type string picks one of four
 * branches: open a deeper VideoBrowser for a folder, start playback of a video, import an entry,
 * or refresh the cached listing for a path. Every branch builds its path by appending the row name
 * to nowPath. The login values given to the constructor are passed unchanged to the child browser.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.Content
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.AListServiceTools
import com.pelnolor.afusekt.tools.NameTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used as the item callback of a FileSelectAdapter. The constructor values describe the current
 * AList location and login, and they stay fixed for the life of the handler.
 */
class AListItemActionHandler(
    private val browser: VideoBrowser,
    private val account: String,
    private val password: String,
    private val address: String,
    private val token: String,
    private val otpCode: String,
    private val nowPath: String,
    private val sourceId: String
) : ((Content, String, FileSelectAdapter, Int) -> Unit) {

    override fun invoke(content: Content, type: String, adapter: FileSelectAdapter, position: Int) {
        // NEXT starts a fresh VideoBrowser one level deeper, so the back stack follows the folder
        // path. For example, nowPath "/movies" and name "series" give "/movies/series".
        if (type == "NEXT") {
            val intent = Intent(browser, VideoBrowser::class.java)
            intent.putExtra("type", "alist")
            intent.putExtra("account", account)
            intent.putExtra("password", password)
            intent.putExtra("address", address)
            intent.putExtra("token", token)
            intent.putExtra("otpCode", otpCode)
            intent.putExtra("nowPath", "$nowPath/${content.name}")
            intent.putExtra("sourceId", sourceId)
            browser.startActivity(intent)
        }
        if (type == "SELECT") {
            val suffix = NameTools.getFileExtension(content.name)
            // Only names whose extension NameTools accepts as video are played. Any other entry
            // just shows a toast and nothing is fetched.
            if (NameTools.isVideoExtension(suffix))
            {
                val sign = "$nowPath/${content.name}"
                // The play URL lookup runs in the activity's lifecycleScope, so it is cancelled if
                // the browser is destroyed.
                browser.lifecycleScope.launch { browser.getVideoPlayUrlForAList(sign, address, token) }
            } else {
                Toast.makeText(browser.applicationContext, browser.getString(R.string.its_not_a_video), Toast.LENGTH_LONG).show()
            }
        }
        if(type == "IMPORT"){
            // The dialog is shown on the calling thread before the work moves to IO, so
            // selectAListFile runs off the main thread.
            browser.alertDialog?.show()
            CoroutineScope(Dispatchers.IO).launch() {
                browser.selectAListFile(
                    nowPath,
                    content,
                    content,
                    sourceId
                )
            }
        }
        if(type == "REFRESH") {
            CoroutineScope(Dispatchers.IO).launch {
                val name = content.name
                val relPath = "$nowPath/$name"
                val ctx = browser.applicationContext
                // sourceId is looked up as a source name. If no such source exists, the coroutine
                // stops before any dialog or toast appears.
                val source = AppDatabase.getInstance(ctx).getVideoSourceDao().findSourceByName(sourceId)
                    ?: return@launch
                // The database and network work stay on IO, and only the UI calls switch to Main.
                withContext(Dispatchers.Main) {
                    browser.showAListSelectStarted()
                }
                // This call runs between showing and dismissing the progress UI. If it throws, the
                // lines after it do not run, so the dialog stays open and no toast appears.
                AListServiceTools.getAListFile(source, 1, relPath, ctx)
                withContext(Dispatchers.Main) {
                    browser.alertDialog?.dismiss()
                    Toast.makeText(
                        browser.applicationContext,
                        browser.getString(R.string.cache_refresh_success),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

}
