package com.pelnolor.afusekt.mainView.activity

import androidx.appcompat.app.AlertDialog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Reply to the change-password request (ChangePasswordClickListener). Status 200 closes the input
 * dialog; the server's message is shown either way, and a failed request shows the network toast.
 */
class PasswordChangeCallback(private val view: AccountView, private val dialog: AlertDialog) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        view.runOnUiThread(AccountViewTask(view, 2))
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val json = JSONObject(response.body.string())
            // The input dialog closes only on status 200.
            if (json.getInt("status") == 200) view.runOnUiThread { dialog.dismiss() }
            // The server's message is shown for every parsed reply, success or not.
            view.runOnUiThread(FailureRunnable(view, json, 2))
        } catch (e: Exception) {
            // A body that is not JSON shows nothing and leaves the dialog open.
            e.printStackTrace()
        }
    }
}
