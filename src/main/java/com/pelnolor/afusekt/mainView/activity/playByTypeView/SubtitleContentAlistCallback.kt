/*
 * Handles an AList directory listing for the video's folder, adding each entry with a subtitle
 * extension to the activity's list, then asking the activity to pick a default subtitle; network
 * failures are ignored.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.AListFileBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SubtitleContentAlistCallback(
    private val activity: PlayViewExo2,
    private val folderPath: String,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // not support
    }

    override fun onResponse(call: Call, response: Response) {
        // Unparseable JSON, a code other than 200 or a null content list ends the callback without
        // touching the subtitle list.
        val gson = try {
            GsonBuilder().create().fromJson(response.body.string(), AListFileBean::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return
        if (gson.code != 200) return
        val content = gson.data.content ?: return
        content.forEach {
            if (NameTools.isSubtitleExtension(
                    NameTools.getFileExtension(
                        it.name
                    )
                )
            ) {
                // The path joins folder and file name, e.g. folderPath "/movies" and name "a.srt"
                // give "/movies/a.srt".
                val subtitleBean = SubtitleBean(
                    name = it.name, path = "${folderPath}/${it.name}", false
                )
                activity.subtitleList.add(subtitleBean)
            }
        }
        activity.selectDefaultSubtitle()
    }
}
