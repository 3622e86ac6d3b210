/*
 * Handles the OkHttp result of an AList login started from VideoSourceConfigDialog. A failed
 * request shows a network toast. A response body is parsed with Gson into AListLoginBackBean, and
 * the code field inside the body decides whether the login succeeded. On success in edit mode, the
 * given VideoSource is updated in the database and its library is uploaded. Otherwise the form
 * values and the token go to the dialog's handler as a Message. OkHttp calls these methods off the
 * main thread, so every toast and dialog dismissal is posted through the activity's runOnUiThread.
 */
package com.pelnolor.afusekt.components

import android.os.Message
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.AListLoginBackBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder

import kotlin.jvm.internal.Ref

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.IOException

/**
 * OkHttpClient回调类，用于处理Alist登录请求结果
 */
class AListLoginCallback(
    private val configDialog: VideoSourceConfigDialog, // 所在Dialog
    private val account: TextInputLayout, // 账户
    private val password: TextInputLayout, // 密码
    private val finalIp: Ref.ObjectRef<String>, // 网址:端口
    private val otpCode: TextInputLayout, // 两步验证
    private val videoSource: VideoSource?, // 当前视频源
    private val backup: TextInputLayout, // 备注
    private val alertDialog: AlertDialog
) : Callback {

    /**
     * 请求失败回调
     */
    override fun onFailure(call: Call, e: IOException) {
        // Only failures where no response arrived, such as no connection or a timeout, land here;
        // a reply with any HTTP status goes to onResponse instead.
        e.printStackTrace()
        Log.d("e", e.message.toString())
        configDialog.activity.runOnUiThread { showNetworkError(configDialog) }
    }

    /**
     * 请求成功回调，解析服务器返回的JSON数据，并将其转换为AListLoginBackBean对象
     * 1. 解析服务器返回的JSON数据，并将其转换为AListLoginBackBean对象。
     * 2. 根据controlType的值，设置相应的视频源
     * 3. 根据解析后的数据，构造一个Map对象，用于存储用户信息。
     * 4. 根据controlType的值，发送相应的消息给Handler对象，以更新UI。
     * 5. 如果请求失败或服务器返回非正常状态码，则显示相应的提示信息。
     */
    override fun onResponse(call: Call, response: Response) {
        try {
            // Any exception from reading or parsing the body goes to the catch below. An empty
            // body makes Gson return null, so the bean.code access throws and also ends in the
            // unknown-error toast.
            val bean = GsonBuilder().create().fromJson(
                response.body.string(),
                AListLoginBackBean::class.java
            )

            // The JSON code field decides success, not the HTTP status. The map below reads the
            // input fields at the moment the reply arrives, so it stores whatever they hold then.
            if (bean.code == 200) { // 如果服务器返回的状态码为200，表示请求成功
                // 获取用户Token
                val token = bean.data.token
                // 构造一个Map对象，用于存储用户信息
                val map = mapOf(
                    Pair("account", account.editText?.text.toString()),
                    Pair("password", password.editText?.text.toString()),
                    Pair("address", finalIp.element),
                    Pair("otpCode", otpCode.editText?.text.toString()),
                    Pair("token", token)
                )

                // 根据controlType的值，设置相应的视频源
                if (configDialog.controlType == "edit") { // 如果当前操作控制类型为编辑，则更新视频源信息
                    // In edit mode a null videoSource means nothing is saved, no handler message
                    // is sent and the dialog stays open.
                    if (videoSource != null) {
                        // The object is changed in place, then written with updateSource on this
                        // background thread before the dialog closes and uploadLibrary receives
                        // it.
                        videoSource.apply {
                            this.account = this@AListLoginCallback.account.editText?.text.toString()
                            this.pass = this@AListLoginCallback.password.editText?.text.toString()
                            this.otpCode = this@AListLoginCallback.otpCode.editText?.text.toString()
                            this.token = token
                            this.backup = this@AListLoginCallback.backup.editText?.text.toString()
                            // 更新icon
                            this.icon = this.icon
                        }
                        // 数据库更新视频源
                        AppDatabase.getInstance(configDialog.activity).getVideoSourceDao().updateSource(videoSource)
                        // 利用UI线程关闭配置Dialog
                        configDialog.activity.runOnUiThread { dismissDialog(alertDialog) }
                        // 视频源入库之后遍历上传媒体库内容
                        configDialog.uploadLibrary(listOf(videoSource))
                    }
                } else { // 如果是新增视频源，发送消息给Handler对象，以更新UI
                    // The map travels as obj with what left at its default 0. When handler is null
                    // the result is dropped, but the dialog still closes.
                    val loginBundle = Message()
                    loginBundle.obj = map
                    if (configDialog.handler != null) {
                        configDialog.handler!!.sendMessage(loginBundle)
                    }
                    // 利用UI线程关闭加载对话框
                    configDialog.activity.runOnUiThread { dismissResponseDialog(alertDialog) }
                }

            } else { // 如果服务器返回非正常状态码，则显示相应的提示信息
                // For a parsed reply with a non-200 code, the server's own message is shown and
                // the dialog stays open for another try.
                configDialog.activity.runOnUiThread { showLoginMessage(configDialog, bean) }
            }
        } catch (e: Exception) { // 如果请求失败或解析失败，则显示相应的提示信息
            e.printStackTrace()
            // 显示请求失败信息
            configDialog.activity.runOnUiThread { showUnknownError(configDialog) }
        }

    }

    /**
     * These helpers touch views, so every caller above wraps them in runOnUiThread.
     */
    companion object {
        /**
         * 显示服务器返回的提示信息
         */
        fun showLoginMessage(configDialog: VideoSourceConfigDialog, bean: AListLoginBackBean) =
            Toast.makeText(
                configDialog.activity,
                bean.message,
                Toast.LENGTH_LONG
            ).show()

        /**
         * 显示网络错误的提示信息
         */
        private fun showNetworkError(configDialog: VideoSourceConfigDialog) =
            Toast.makeText(configDialog.activity, "Network error", Toast.LENGTH_LONG).show()

        /**
         * 显示未知错误的提示信息
         */
        private fun showUnknownError(configDialog: VideoSourceConfigDialog) =
            Toast.makeText(configDialog.activity, "Unkown error", Toast.LENGTH_LONG).show()

        /**
         * 关闭登录成功的Dialog
         */
        private fun dismissDialog(alertDialog: AlertDialog) =
            alertDialog.dismiss()


        /**
         * 关闭登录返回Dialog
         */
        private fun dismissResponseDialog(alertDialog: AlertDialog) =
            alertDialog.dismiss()
    }
}
