package com.pelnolor.afusekt.mainView.activity

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Reply to the secretAuth check of a code (ClickActionHandler action 0): status 200 opens the
 * set-key dialog (FailureRunnable kind 0, whose confirm applies the code), any other status shows
 * the server's message (kind 2), and a failed request the network toast.
 */
class SecretAuthCallback(private val view: AccountView, private val secret: String) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // OkHttp calls back off the main thread, so the toast is posted.
        view.runOnUiThread(AccountViewTask(view, 2))
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val json = JSONObject(response.body.string())
            if (json.getInt("status") == 200) {
                // The checked code, not the reply, is passed on; the set-key dialog applies it on
                // confirm.
                view.runOnUiThread(FailureRunnable(view, secret, 0))
            } else {
                view.runOnUiThread(FailureRunnable(view, json, 2))
            }
        } catch (e: Exception) {
            // A body that is not JSON shows neither the dialog nor a message.
            e.printStackTrace()
        }
    }
}
