/*
 * Loads one page of a OneDrive folder listing. OneDriveRequest runs on IO, Gson parses the JSON
 * into OneDriveBean, and the items are appended to browser.oneDriveItems before a new
 * FileSelectAdapter is set on the list. When the page carries a next link, the browser fetches
 * further pages into that same adapter.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * OneDriveLoader:
 *
 * 获取 OneDrive 文件列表并更新 UI
 */
class OneDriveLoader(
    private val browser: VideoBrowser,
    private val requestUrl: String,
    private val accessToken: String,
    private val accountId: String,
    private val authority: String,
) {
    suspend fun run() {
        try {
            val response = withContext(Dispatchers.IO) {
                val request = OneDriveRequest(requestUrl, accessToken)
                request.run()
            }
            val gson = GsonBuilder().create()
            val bean = gson.fromJson(response, OneDriveBean::class.java)
            // Appends rather than replaces, so items from earlier runs stay in the list.
            browser.oneDriveItems.addAll(bean.value)
            val adapter = FileSelectAdapter(
                browser.oneDriveItems,
                "onedrive", 1,
                ArrayList(),
                OneDriveFileSelectHandler(browser, accessToken, accountId, authority)
            )
            browser.binding.fileFold.setAdapter(adapter)
            if (bean.odataNextLink != null && bean.odataNextLink.isNotEmpty()) {
                browser.oneDriveMoreGet(accessToken, bean.odataNextLink, adapter)
            }
        } catch (e: Exception) {
            // Any failure, such as a network error or a null response that leaves the parsed bean
            // null, is only printed, and the coroutine ends without rethrowing.
            e.printStackTrace()
        }
    }
}
