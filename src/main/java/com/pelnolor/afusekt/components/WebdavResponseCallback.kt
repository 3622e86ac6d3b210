/*
 * Handles the result of a WebDAV request. A successful body is parsed as XML into URLs and put in
 * a map with the Basic credentials and the server URL and address. That map goes to the dialog's
 * handler as what 1, and the alert dialog is then dismissed on the UI thread. A null response, a
 * non-success status or a parse exception sends what -1 instead, and a successful response with no
 * body sends nothing.
 */
package com.pelnolor.afusekt.components

import android.os.Message
import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.tools.XmlParser
import okhttp3.Credentials
import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are read only when invoke runs, so the values sent are whatever they hold at
 * that moment, not at construction.
 */
class WebdavResponseCallback(private val dialog: VideoSourceConfigDialog, private val accountText: String, private val passwordText: String, private val finalIp: Ref.ObjectRef<String>,
                             private val address: Ref.ObjectRef<String>, private val alertDialog: AlertDialog): Function1<Response<ResponseBody>?, Unit> {

    override fun invoke(response: Response<ResponseBody>?) {
        val message = Message()
        response?.let {
            if (it.isSuccessful) {
                val body = it.body()
                // Builds a "Basic " header value from the account and password, encoded as UTF-8.
                val authorization = Credentials.basic(accountText, passwordText, Charsets.UTF_8)
                body?.let {v ->
                    try {
                        val urls = XmlParser.parse(v.byteStream())
                        val map = mutableMapOf(
                            "urls" to urls,
                            "Authorization" to authorization,
                            "account" to accountText,
                            "password" to passwordText,
                            "url" to finalIp.element,
                            "address" to address.element
                        )
                        message.what = 1
                        message.obj = map
                        dialog.handler?.sendMessage(message)
                        // runOnUiThread runs the dismissal at once when already on the UI thread,
                        // and otherwise posts it there.
                        dialog.activity.runOnUiThread(AlertDialogRunnable(alertDialog))
                    }catch (e:Exception){
                        e.printStackTrace()
                        message.what = -1
                        dialog.handler?.sendMessage(message)
                    }
                }
            } else {
                message.what = -1
                dialog.handler?.sendMessage(message)
            }
        }
        if (response == null){
            message.what = -1
            dialog.handler?.sendMessage(message)

        }
    }

    private class AlertDialogRunnable(private val alertDialog: AlertDialog): Runnable{
        override fun run() {
            alertDialog.dismiss()
        }
    }
}
