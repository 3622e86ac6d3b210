package com.pelnolor.afusekt.mainView.activity

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Reply to the account-delete request (DialogClickHandler kind 0). The loading dialog opened before
 * the request is closed first; status 200 then clears the stored login and opens LoginView
 * (AccountViewTask kind 8), any other status shows the server's message, and a failed request the
 * network toast.
 */
class AccountWarningCallback(private val view: AccountView) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // OkHttp calls back on a background thread, so each UI step is posted. The dialog closes
        // before the toast appears.
        view.runOnUiThread(AccountViewTask(view, 9))
        view.runOnUiThread(AccountViewTask(view, 2))
    }

    override fun onResponse(call: Call, response: Response) {
        // The dialog closes before parsing. A body that is not JSON then only prints a stack trace
        // and shows nothing.
        view.runOnUiThread(AccountViewTask(view, 9))
        try {
            val json = JSONObject(response.body.string())
            if (json.getInt("status") == 200) {
                view.runOnUiThread(AccountViewTask(view, 8))
            } else {
                view.runOnUiThread(FailureRunnable(view, json, 2))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
