/*
 * Handles the registration response on the OkHttp thread. A network failure, or a body without a
 * valid JSON status, posts LoginViewUpdater mode 1. A 200 status clears isPending and posts mode
 * 2, and every parsed response then reaches LoginResultHandler mode 1.
 */
package com.pelnolor.afusekt.mainView.activity

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class RegisterRequestCallback(private val loginView: LoginView):Callback {
    override fun onFailure(call: Call, e: IOException) {
        loginView.runOnUiThread(LoginViewUpdater(loginView,1))
    }

    override fun onResponse(call: Call,response:Response) {
        val jsonStr=response.body!!.string()
        val jsonObject=try{
            JSONObject(jsonStr).also { it.getInt("status") }
        } catch (e: JSONException) {
            loginView.runOnUiThread(LoginViewUpdater(loginView,1))
            return
        }
        val status=jsonObject.getInt("status")
        if(status==200){
            // Written directly from this thread, not through runOnUiThread.
            loginView.isPending=false
            loginView.runOnUiThread(LoginViewUpdater(loginView,2))
        }
        loginView.runOnUiThread(LoginResultHandler(loginView,jsonObject,1))
    }
}
