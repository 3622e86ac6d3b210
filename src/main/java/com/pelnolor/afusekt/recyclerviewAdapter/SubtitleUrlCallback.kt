/*
 * Fetches a subtitle from AList through two chained OkHttp callbacks. The outer onResponse parses
 * the detail JSON and, only when the code is 200, enqueues a GET for raw_url from an IO coroutine.
 * The nested callback streams that body into the file named by url. It then launches another IO
 * coroutine to convert .ass files and to apply the result on Main. Here url is the local file path
 * and destPath is the key given to attachSubtitle.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SpUtil
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * AList 上字幕文件的下载回调。onResponse 会:
 * 1. 解析 AList detail 接口的返回, 拿到 raw_url
 * 2. 下载 raw_url, 流式写到本地路径 url
 * 3. 如果是 .ass, 先上传给字幕服务, 用返回的地址交给播放器
 * 4. 调用 adapter.attachSubtitle(destPath, 字幕地址)
 */
internal class SubtitleUrlCallback(
    private val adapter: SubtitleAdapterExo,
    private val url: String,
    private val destPath: String
) : Callback {
    /**
     * A failed detail request does nothing here, so no subtitle is applied and no toast is shown.
     */
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        try {
            // Reading body.string() consumes the body. A malformed payload throws into the catch
            // below, which shows the error.
            val subtitleDetailBean = GsonBuilder().create()
                .fromJson(response.body.string(), AListFileDetailBean::class.java)
            // Any other code ends processing without a message.
            if (subtitleDetailBean.code == 200) {
                CoroutineScope(Dispatchers.IO).launch {
                    OkHttpUtilForVideoDetail.getInstance().enqueueGetPlain(
                        url = subtitleDetailBean.data.raw_url,
                        callback = object : Callback {
                            override fun onFailure(call: Call, e: IOException) {}

                            override fun onResponse(call: Call, response: Response) {
                                // A non-2xx download closes the response and leaves the local file
                                // untouched.
                                if (!response.isSuccessful) {
                                    response.close()
                                    return
                                }
                                val inputStream = response.body.byteStream()
                                // url is opened as a local file here, not fetched.
                                // FileOutputStream creates or truncates the file whether or not
                                // createNewFile ran.
                                val subtitleFile = File(url)
                                if (!subtitleFile.exists()) {
                                    subtitleFile.createNewFile()
                                }
                                val outputStream = FileOutputStream(subtitleFile)
                                val buffer = ByteArray(1024)
                                var len: Int
                                var count = 0L
                                while (true) {
                                    len = inputStream.read(buffer)
                                    if (len != -1) {
                                        outputStream.write(buffer, 0, len)
                                        count += len
                                        // Logs the running byte total after each chunk; a
                                        // 2500-byte body logs 1024, 2048, then 2500.
                                        Log.d("下载状态", "下载$count")
                                    } else {
                                        break
                                    }
                                }
                                inputStream.close()
                                outputStream.close()
                                CoroutineScope(Dispatchers.IO).launch {
                                    // Starts as the local path and is replaced only for an .ass
                                    // extension. The check is case-insensitive, so "Sub.ASS" is
                                    // also uploaded.
                                    var uploadedUrl = url
                                    when (NameTools.getFileExtension(uploadedUrl).lowercase()) {
                                        "ass" -> {
                                            val token = SpUtil.getInstance().getSettingStringOrDefault(adapter.playView, "token", "")
                                            val account = SpUtil.getInstance().getSettingStringOrDefault(adapter.playView, "account", "")
                                            uploadedUrl = OkHttpUtilForUser.getInstance().uploadFile(uploadedUrl, Api.subtitleConvertUrl, account, token)
                                        }
                                    }
                                    withContext(Dispatchers.Main) {
                                        adapter.itemClickListener?.onItemClick(true)
                                        adapter.playView.addExternalSubtitle(Uri.parse(uploadedUrl))
                                    }
                                    // Called on IO once the Main block has finished, with the same
                                    // value the player received.
                                    adapter.attachSubtitle(destPath, uploadedUrl)
                                }
                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // This catch covers parsing and enqueuing only; the launched coroutines run after
            // onResponse returns.
            e.printStackTrace()
            // The toast shows the error text and is posted to the main thread.
            CoroutineScope(Dispatchers.Main).launch { Toast.makeText(adapter.playView, e.toString(), Toast.LENGTH_LONG).show() }
        }
    }
}
