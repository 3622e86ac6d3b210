/*
 * Writes a successful HTTP response body to filePath, then on an IO coroutine sends .ass files to
 * the server for conversion and, on the main thread, saves the local path under a per-subtitle key
 * and adds the resulting URI to the player. The whole body is copied before the coroutine starts,
 * so conversion reads a complete file.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.net.Uri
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

class EmbySubtitleCallback(val adapter:SubtitleAdapterExo,val filePath:String,val subtitleName:String):Callback {
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        // Non-2xx replies are closed and dropped, so no file is written and the adapter is never
        // notified.
        if (!response.isSuccessful) {
            response.close()
            return
        }
        val inputStream = response.body!!.byteStream()
        val file = File(filePath)
        if (!file.exists()) {
            file.createNewFile()
        }
        // FileOutputStream truncates an existing file, so a repeated download replaces old
        // contents rather than appending.
        val fileOutputStream = FileOutputStream(file)
        val b = ByteArray(1024) // 每次从连接中取到的字节数组长度
        var len: Int // 用来存储每次从连接中取到的位数
        while (inputStream.read(b).also { len = it } != -1) {
            fileOutputStream.write(b, 0, len) //将b中的数据写入file中
        }
        inputStream.close()
        fileOutputStream.close()
        // 如果是ass格式则上传文件给服务器转换，重新设置文件地址
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            var newFilePath = filePath
            //后缀匹配
            val fileExtension = NameTools.getFileExtension(filePath).lowercase()
            if(fileExtension=="ass"){
                //需要服务端转码
                val userAccount=SpUtil.getInstance().getSettingStringOrDefault(adapter.playView,"account","")
                val userToken=SpUtil.getInstance().getSettingStringOrDefault(adapter.playView,"token","")
                newFilePath=OkHttpUtilForUser.getInstance().uploadFile(filePath,Api.subtitleConvertUrl,userAccount,userToken)
            }
            withContext(Dispatchers.Main) {
                // The saved value is the downloaded filePath even when newFilePath is the
                // converted file's path.
                SpUtil.getInstance().putVideoString(adapter.playView,"字幕-local$subtitleName",filePath)
                val subtitleUri = Uri.parse(newFilePath)
                adapter.playView.addExternalSubtitle(subtitleUri)
                adapter.itemClickListener?.onItemClick(true)
            }
        }
    }
}
