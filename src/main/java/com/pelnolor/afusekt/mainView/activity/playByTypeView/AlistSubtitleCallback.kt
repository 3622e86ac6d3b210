/*
 * Handles the HTTP reply for an AList directory listing and adds each entry with a subtitle
 * extension to the player's subtitle list, addressed as basePath plus the entry name. Afterwards
 * the player picks a default subtitle. Network failures, unparsable JSON, a code other than 200
 * and null content all end quietly, with the list left untouched.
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

internal class AlistSubtitleCallback(private val playView: PlayViewVlc, private val basePath: String) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        val gson = GsonBuilder().create()
        val fileDetailBean = try {
            gson.fromJson(response.body?.string(), AListFileBean::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return
        if (fileDetailBean.code != 200) {
            return
        }

        val fileDetailData = fileDetailBean.data
        if (fileDetailData.content == null) {
            return
        }

        fileDetailData.content.forEach {
            if (NameTools.isSubtitleExtension(NameTools.getFileExtension(it.name))) {
                val subtitle = SubtitleBean(it.name, "$basePath/${it.name}", false)
                playView.subtitleList.add(subtitle)
            }
        }

        PlayViewVlc.selectDefaultSubtitle(playView)
    }
}
