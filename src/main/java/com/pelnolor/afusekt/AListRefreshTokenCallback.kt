/*
 * Handles the reply to an AList login request. It parses the JSON body into a login result and,
 * when its code is 200, stores the returned token on the given source and writes that source back
 * through the video source DAO. Any other code leaves the stored token as it was. Transport
 * failures are ignored, and parse or database errors are only printed.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.bean.AListLoginBackBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.google.gson.GsonBuilder

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AListRefreshTokenCallback(private val source: VideoSource, private val activity: MainActivity):
    Callback{
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val aListLoginBackBean = GsonBuilder().create()
                .fromJson(response.body!!.string(), AListLoginBackBean::class.java)
            val code = aListLoginBackBean.code
            if (code == 200) {
                source.token = aListLoginBackBean.data.token
                AppDatabase.getDatabase(activity.applicationContext).getVideoSourceDao().updateSource(source)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
