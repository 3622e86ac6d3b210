/*
 * Parses an AliYun download-info JSON reply and, when it holds a url, queues a plain GET on that
 * url whose reply OneDriveSubtitleCallback writes to fileName and hands to the adapter.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import com.pelnolor.afusekt.bean.AliYunDownloadInfo
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AliYunSubtitleCallback(val adapter:SubtitleAdapterExo,val fileName:String,val subtitleName:String):Callback {
    override fun onFailure(call: Call, e: IOException) {

    }
    override fun onResponse(call: Call, response: Response) {
        try {
            val play = GsonBuilder().create().fromJson(
                response.body!!
                    .string(), AliYunDownloadInfo::class.java)
            val downloadUrl = play.url
            // A null or empty url, or any error caught below, ends the chain without adding a
            // subtitle.
            if(downloadUrl!=null&&downloadUrl.isNotEmpty()){
                OkHttpUtilForVideoDetail.getInstance().enqueueGetPlain(play.url,
                    OneDriveSubtitleCallback(adapter,fileName,subtitleName)
                )
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
