/*
 * Handles a folder-listing response from an AList-style server. On code 200 with a non-null
 * content list, it adds each entry that has a subtitle extension to the player's subtitleList,
 * using the folder path plus the file name. It then asks the player to auto-select a subtitle. If
 * parsing fails, the raw response text is shown in a toast on the main thread. Network failures
 * are ignored.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.pelnolor.afusekt.bean.AListFileBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SubtitleAlistCallback(
    private val mpv: PlayViewMpv,
    private val path: String,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read outside the try so the catch block can show its text. An exception
        // thrown while reading it is not caught here.
        val responseData = response.body.string()
        try {
            val fileList = GsonBuilder().create().fromJson(responseData, AListFileBean::class.java)
            if (fileList.code == 200) {
                val content = fileList.data.content
                if (content != null) {
                    content.forEach { file ->
                        val fileExtension = NameTools.getFileExtension(file.name)
                        if (NameTools.isSubtitleExtension(fileExtension)) {
                            val subtitle = SubtitleBean(file.name, "$path/${file.name}", false)
                            mpv.subtitleList.add(subtitle)
                        }
                    }
                    mpv.autoSelectSubtitle()
                }
            }
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(mpv.applicationContext, responseData, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
