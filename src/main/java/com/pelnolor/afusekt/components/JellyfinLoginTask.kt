/*
 * execute must run in a coroutine on the main thread, because it shows and dismisses dialogs and
 * makes toasts around the network call. Only the login POST is moved to Dispatchers.IO. Parsing
 * and DAO calls stay on the caller's thread, which AppDatabase permits through
 * allowMainThreadQueries. A successful login stores the source, closes the config dialog, posts a
 * refresh event, and passes the source to uploadLibrary.
 */
package com.pelnolor.afusekt.components

import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyUserInfoBean
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * Jellyfin login of the source dialog: signs in by name, then stores the source (updated in edit
 * mode, inserted otherwise) as EmbyLoginTask does for Emby.
 */
class JellyfinLoginTask(
    private val loadingDialog: AlertDialog,
    private val configDialog: VideoSourceConfigDialog,
    private val finalIp: String, // 网址:端口
    private val accountText: String,
    private val passwordText: String,
    private val backup: TextInputLayout,
    private val videoSource: VideoSource?,
    private val alertDialog: AlertDialog,
    private val map: Map<String, String>,
) {
    suspend fun execute() {
        // result keeps the raw reply so the catch block can show the server's own text when
        // parsing or storing fails. It stays empty if the request itself threw.
        var result = ""
        try {
            loadingDialog.show()
            // This is null when postJson returns null or there is no body; it is then handled as
            // "no data".
            val loginResults = withContext(Dispatchers.IO) {
                OkHttpUtil.postJson(
                    Api.authenticateByNameUrl(finalIp, "jellyfin"),
                    Gson().toJson(map)
                )?.body?.string()
            }
            loadingDialog.dismiss()
            if (!loginResults.isNullOrEmpty()) {
                result = loginResults
                val bean = GsonBuilder().create().fromJson(loginResults, EmbyUserInfoBean::class.java)
                AppDatabase.getInstance(configDialog.activity).getVideoSourceDao().apply {
                    // sort = sourceCount() places a new source last; with three stored sources, it
                    // gets sort 3.
                    val source = VideoSource(
                        id = "${bean.User.Id}*$finalIp",
                        name = "${bean.User.Name}-Jellyfin",
                        account = accountText,
                        pass = passwordText,
                        sourceType = "jellyfin",
                        token = bean.AccessToken,
                        path = finalIp,
                        otpCode = "",
                        isScan = false,
                        backup = backup.editText?.text.toString(),
                        sort = sourceCount()
                    )
                    // In edit mode the edited source keeps its icon and position. If videoSource
                    // is null, the icon is "" and the sort stays at the count.
                    if (configDialog.controlType == "edit") {
                        source.icon = videoSource?.icon ?: ""
                        source.sort = videoSource?.sort ?: source.sort
                        updateSource(source)
                    } else {
                        insertSource(source)
                    }
                    alertDialog.dismiss()
                    // The refresh event and uploadLibrary run only after the row is written, so
                    // receivers can read the new source.
                    EventBus.getDefault().post(MessageEvent("refresh", 10002))
                    configDialog.uploadLibrary(listOf(source))
                }
            } else {
                Toast.makeText(configDialog.activity, "Service no data", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            loadingDialog.dismiss()
            Toast.makeText(
                configDialog.activity,
                result.ifEmpty { configDialog.activity.resources.getString(R.string.login_com_error) },
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
