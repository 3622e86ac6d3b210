/*
 * Runs an Emby username login as a suspend step and saves the result as a VideoSource. Only the
 * form POST runs on Dispatchers.IO. Showing the dialogs, parsing, the database write and the
 * EventBus refresh all run on the dispatcher that called login(). The saved source is then passed
 * to uploadLibrary. Any exception ends in a toast from showEmptyResultMessage.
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
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * 用于处理Emby登录任务的类
 */
class EmbyLoginTask(
    private val loadingDialog: AlertDialog,
    private val configDialog: VideoSourceConfigDialog,
    private val musicService: MaterialSwitch,
    private val finalIp: Ref.ObjectRef<String>, // 网址:端口
    private val accountText: String, // 用户名
    private val passwordText: String, // 密码
    private val backup: TextInputLayout, // 备注
    private val videoSource: VideoSource?,
    private val alertDialog: AlertDialog,
    private val map: Map<String, String>,
    private val version: String, // UA版本
    private val client: String, // 客户端
    private val androidId: String,
) {
    /**
     * Emby登录任务，根据登录返回的结果进行相应的处理
     * 1. 显示加载对话框
     * 2. 发送Emby登录请求
     * 3. 解析登录结果
     * 4. 根据登录结果更新视频源信息
     * 5. 关闭加载对话框
     * 6. 刷新视频源配置Dialog的ListView
     */
    suspend fun login() {
        // Holds the raw reply so the error toast can show it; it stays empty until a non-empty
        // body arrives.
        val result = Ref.ObjectRef<String>()
        result.element = ""
        try {
            loadingDialog.show()
            // This is null when postForm returns no response or no body, and a null or empty value
            // takes the no-data branch.
            val loginResults = withContext(Dispatchers.IO) {
                val baseUrl = Api.secretKeyUrl
                // 发送 Emby登录 请求并获取响应
                OkHttpUtil.postForm(
                    url = Api.authenticateByNameUrl(finalIp.element, "emby"),
                    formData = map,
                    version = version,
                    client = client,
                    androidId = androidId
                )?.body?.string()
            }
            // 关闭加载对话框
            loadingDialog.dismiss()

            if (!loginResults.isNullOrEmpty()) {
                // 记录 Emby登录 响应
                result.element = loginResults

                // 解析返回的Emby登录结果
                val bean = GsonBuilder().create()
                    .fromJson(loginResults, EmbyUserInfoBean::class.java)

                // 获取数据库连接并更新视频源信息
                AppDatabase.getInstance(configDialog.activity).getVideoSourceDao().apply {
                    // For example, user admin gives admin-Emby, or admin-Emby followed by the
                    // music string when the switch is on.
                    val name = if (musicService.isChecked) {
                        "${bean.User.Name}-Emby${configDialog.activity.getString(R.string.music)}"
                    } else {
                        "${bean.User.Name}-Emby"
                    }
                    // 获取新的视频源对象
                    val VideoSource = VideoSource(
                        id = "${bean.User.Id}*${finalIp.element}",
                        name = name,
                        account = accountText,
                        pass = passwordText,
                        sourceType = "emby",
                        token = bean.AccessToken,
                        path = finalIp.element,
                        otpCode = "",
                        isScan = false,
                        backup = backup.editText?.text.toString(),
                        sort = sourceCount()
                    )
                    if (configDialog.controlType == "edit") { // 如果是编辑模式，则进行字段更新
                        VideoSource.icon = videoSource?.icon ?: ""
                        VideoSource.sort = videoSource?.sort ?: VideoSource.sort // 保留序号
                        // 更新视频源信息
                        updateSource(VideoSource)
                    } else {
                        // 将视频源信息保存入库
                        insertSource(VideoSource)
                    }
                    // 关闭对话框
                    alertDialog.dismiss()
                    // 刷新ListView
                    EventBus.getDefault().post(MessageEvent("refresh", 10002))

                    // 视频源入库之后遍历上传媒体库内容
                    configDialog.uploadLibrary(listOf(VideoSource))
                }
            } else { // 如果返回的登录结果为空，则提示服务无数据
                // An empty reply leaves the loading dialog closed, the config dialog open and
                // nothing saved.
                Toast.makeText(configDialog.activity, "Service no data", Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: Exception) {
            // An exception after the reply was stored, such as a parse failure, shows that raw
            // reply text. One before it, such as a network error, shows login_com_error instead.
            e.printStackTrace()
            // 在UI线程中提示错误信息
            configDialog.activity.runOnUiThread {
                // This dismiss covers failures that happen before the dismiss above, such as an
                // exception inside postForm.
                loadingDialog.dismiss()
                showEmptyResultMessage(configDialog, result)
            }
        }
    }

    companion object {
        // 显示网络请求结果信息
        fun showEmptyResultMessage(configDialog: VideoSourceConfigDialog, result: Ref.ObjectRef<String>) =
            Toast.makeText(
                configDialog.activity,
                result.element.ifEmpty { configDialog.activity.resources.getString(R.string.login_com_error) },
                Toast.LENGTH_SHORT
            ).show()
    }

}
