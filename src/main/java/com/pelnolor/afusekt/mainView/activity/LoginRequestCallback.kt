/*
 * Handles the response to a login request on the OkHttp callback thread, posting every UI change
 * to LoginView through runOnUiThread. A network failure, or a body that fails the JSON and status
 * check, posts LoginViewUpdater mode 0. Otherwise LoginResultHandler mode 0 gets the parsed
 * object, and a 200 status also decrypts "data" and posts LogoUpdateRunnable mode 2 when its
 * permission flag is true.
 */
package com.pelnolor.afusekt.mainView.activity

import android.util.Log
import com.pelnolor.afusekt.bean.LoginBean
import com.pelnolor.afusekt.tools.AESCrypt
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class LoginRequestCallback(private val loginView: LoginView, private val loginBean: LoginBean): Callback {
    override fun onFailure(call: Call, e:IOException) {
        loginView.runOnUiThread(LoginViewUpdater(loginView,0))
    }

    override fun onResponse(call: Call, response:Response) {
        val jsonStr=response.body!!.string()
        val jsonObject=try{
            // getInt throws JSONException when status is missing or not numeric, so such a body
            // takes the failure path.
            JSONObject(jsonStr).also { it.getInt("status") }
        } catch (e: JSONException) {
            loginView.runOnUiThread(LoginViewUpdater(loginView,0))
            return
        }
        loginView.runOnUiThread(LoginResultHandler(loginView,jsonObject,0))
        if(jsonObject.getInt("status")==200)
            try{
                val key = AESCrypt.secretKey
                val encryptedData=jsonObject.getString("data")

                val decryptStr=AESCrypt.decrypt(encryptedData)
                val result=JSONObject(decryptStr)
                if(result.getBoolean("permission")){
                    loginView.runOnUiThread(LogoUpdateRunnable(loginView,result,loginBean,
                        2)
                    )
                }
            } catch (e: IllegalArgumentException) {
                Log.e("DecryptError", "解密失败: ${e.message}")
            } catch (e: Exception) {
                Log.e("DecryptError", "解密过程中出现异常: ${e.message}")
            }
    }

}
