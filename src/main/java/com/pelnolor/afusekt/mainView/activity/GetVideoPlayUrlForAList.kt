/*
 * Asks the AList server for one file's details and opens the returned raw URL in the player. The
 * request runs on the IO dispatcher while the progress dialog is shown, and the reply is parsed
 * with Gson into AListFileDetailBean. Any failure in fetching or parsing goes to the catch block,
 * which shows a fixed error toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoBrowser.getVideoPlayUrlForAList(
    fileId: String?,
    serverUrl: String,
    token: String
) {
    alertDialog?.show()
    val json = GetAListFileBean(
        path = fileId, refresh = false
    ).toJson()
    try {
        val json1 = withContext(Dispatchers.IO) { fetchAListFile(serverUrl, json, token) }
        // The dialog is left alone once the activity is finishing.
        if (!isFinishing) {
            alertDialog?.dismiss()
        }
        val bean =
            GsonBuilder().create().fromJson(json1, AListFileDetailBean::class.java)
        // Only code 200 opens the player; any other code shows the server's own message instead.
        if (bean.code == 200) {
            openWithPlayer(bean.data.raw_url)
        } else {
            Toast.makeText(applicationContext, bean.message, Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        alertDialog?.dismiss()
        Toast.makeText(applicationContext, "获取播放链接出错", Toast.LENGTH_LONG).show()
    }
}
