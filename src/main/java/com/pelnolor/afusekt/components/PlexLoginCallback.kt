/*
 * OkHttp calls this callback on a background thread. Every dialog and toast change goes through
 * runOnUiThread, while the DAO work runs directly on that thread. Unlike JellyfinLoginTask, it
 * always inserts and never updates an existing source. A failed request, an error reply or a
 * failure while parsing or storing all end in a toast, with the dialog left open.
 */
package com.pelnolor.afusekt.components

import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.bean.PlexResponse
import com.pelnolor.afusekt.liveData.VideoSource
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * Plex sign-in result of the source dialog: a signed-in account is stored as a "Plex" source for
 * the server address (its auth token as the source token) and the dialog closes; a failure is
 * shown as a toast and the dialog stays open.
 */
class PlexLoginCallback(
    private val configDialog: VideoSourceConfigDialog,
    private val address: String, // 网址:端口
    private val account: TextInputLayout,
    private val password: TextInputLayout,
    private val backup: TextInputLayout,
    private val alertDialog: AlertDialog
) : Callback {

    /**
     * Network failure: the server was unreachable or the call was cancelled.
     */
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        showMessage(configDialog.activity.getString(R.string.login_com_error))
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // The body is read once before the status check, so an error reply can show the
            // server's own text. An empty body falls back to the generic message.
            val body = response.body.string()
            if (!response.isSuccessful) {
                showMessage(body.ifEmpty { configDialog.activity.getString(R.string.login_com_error) })
                return
            }
            // sourceCount is read before the insert, so the new source gets the next sort position
            // after the existing ones.
            val bean = Gson().fromJson(body, PlexResponse::class.java)
            val dao = AppDatabase.getInstance(configDialog.activity).getVideoSourceDao()
            val source = VideoSource(
                id = "${bean.id}*$address",
                name = "${bean.username}-Plex",
                account = account.editText?.text.toString(),
                pass = password.editText?.text.toString(),
                sourceType = "Plex",
                token = bean.authToken,
                path = address,
                otpCode = "",
                backup = backup.editText?.text.toString(),
                sort = dao.sourceCount()
            )
            dao.insertSource(source)
            // Only the dismiss goes to the UI thread; the event and uploadLibrary follow from this
            // background thread without waiting for it.
            configDialog.activity.runOnUiThread { alertDialog.dismiss() }
            EventBus.getDefault().post(MessageEvent("refresh", 10002))
            configDialog.uploadLibrary(listOf(source))
        } catch (e: Exception) {
            e.printStackTrace()
            showMessage(configDialog.activity.getString(R.string.login_com_error))
        }
    }

    /**
     * The toast is always shown from the UI thread, because both callbacks run off it.
     */
    private fun showMessage(message: String) {
        configDialog.activity.runOnUiThread {
            Toast.makeText(configDialog.activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
