/*
 * Downloads a subtitle response to filePath, logging the running byte count, then on an IO
 * coroutine has .ass files converted by the server, switches to the main thread to notify the item
 * listener and add the subtitle URI to the player, and finally records it with the adapter through
 * attachSubtitle. Failed or non-2xx requests change nothing.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.net.Uri
import android.util.Log
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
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

class OneDriveSubtitleCallback(val adapter:SubtitleAdapterExo,val filePath:String,val subtitleName:String):Callback {
    override fun onFailure(call: Call, e: IOException) {
        //请求失败则什么都不做
    }
    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            response.close()
            return
        }
        val inputStream = response.body!!.byteStream()
        val file = File(filePath)
        if (!file.exists()) {
            file.createNewFile()
        }
        // Running total for the log only; after three 1024-byte reads and one of 200 it reads
        // 3272.
        var currentDownloadSize=0L
        val fileOutputStream = FileOutputStream(file)
        val b = ByteArray(1024) // 每次从连接中取到的字节数组长度
        var len: Int // 用来存储每次从连接中取到的位数
        while (inputStream.read(b).also { len = it } != -1) {
            fileOutputStream.write(b, 0, len) //将b中的数据写入file中
            currentDownloadSize+=len
            Log.d("下载状态","下载$currentDownloadSize")
        }
        Log.d("下载状态","下载完成$filePath")
        inputStream.close()
        fileOutputStream.close()

        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            var newPath = filePath
            //后缀匹配
            val fileExtension = NameTools.getFileExtension(filePath).lowercase()
            if(fileExtension=="ass"){
                //需要服务端转码
                val userAccount=SpUtil.getInstance().getSettingStringOrDefault(adapter.playView,"account","")
                val userToken=SpUtil.getInstance().getSettingStringOrDefault(adapter.playView,"token","")
                newPath=OkHttpUtilForUser.getInstance().uploadFile(filePath,Api.subtitleConvertUrl,userAccount,userToken)
            }
            withContext(Dispatchers.Main) {
                // The listener is told before the subtitle is added, the reverse of the order in
                // EmbySubtitleCallback.
                adapter.itemClickListener?.onItemClick(true)
                //设置字幕链接给播放器
                val subtitleUri = Uri.parse(newPath)
                adapter.playView.addExternalSubtitle(subtitleUri)
            }
            // attachSubtitle runs on the IO dispatcher after withContext returns, with the
            // converted path when the file was .ass.
            adapter.attachSubtitle(subtitleName,newPath)
        }
    }
}
