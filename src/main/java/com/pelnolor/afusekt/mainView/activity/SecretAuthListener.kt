package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Confirm button of the "set key" dialog (FailureRunnable kind 0): applies the checked secret code
 * to the signed-in account through afuseSecret/useSecret with the stored token, then shows the
 * server's message (FailureRunnable kind 2), or the network toast when the request fails.
 */
class SecretAuthListener(
    private val activity: AccountView,
    private val secret: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The request body is {"secret": code}.
        val mapBean: MutableMap<String, Any> = HashMap()
        mapBean["secret"] = secret
        // With no stored token the request is still sent, with an empty token.
        val token = SpUtil.getInstance().getSettingStringOrDefault(activity.applicationContext, "token", "")
        // The async call answers on an OkHttp thread, hence the runOnUiThread posts below.
        OkHttpUtilForUser.getInstance().postJsonWithTokenAsync(
            Api.useSecretUrl,
            Gson().toJson(mapBean),
            token,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    activity.runOnUiThread(AccountViewTask(activity, 2))
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val json = JSONObject(response.body.string())
                        // Every parsed reply goes to kind 2, whatever its status, so the server's
                        // own message tells the user the result.
                        activity.runOnUiThread(FailureRunnable(activity, json, 2))
                    } catch (e: Exception) {
                        // A body that is not JSON shows nothing.
                        e.printStackTrace()
                    }
                }
            })
    }
}
