/*
 * Handles the response to a media-server folder request. It parses the JSON body into
 * EmbyFolderBean and copies this callback's connection details onto each item. It then hands the
 * bean to LogoUpdateRunnable on the UI thread. If the request itself fails, nothing is shown.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyFolderBean
import com.pelnolor.afusekt.recyclerviewAdapter.MediaServiceLibrary
import com.google.gson.GsonBuilder

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class EmbyFolderCallback(
    private val domain: String,
    private val userId: String,
    private val sourceType: String,
    private val token: String,
    private val sourceId:String,
    private val activity: AllVideoView,
    private val library: MediaServiceLibrary,
) : Callback {
    /**
     * Network failures are ignored, so the library view is not updated.
     */
    override fun onFailure(call: Call, e: IOException) {
    }

    /**
     * OkHttp calls this off the main thread, which is why the UI work is posted through
     * runOnUiThread.
     */
    override fun onResponse(call: Call, response: Response) {
        try {
            // Gson returns null for an empty body, which the check below handles. A missing body
            // or malformed JSON throws and ends in the catch.
            val bean =
                GsonBuilder().create()
                    .fromJson(response.body!!.string(), EmbyFolderBean::class.java)
            run {
                if (bean != null) {
                    // After this loop, each item holds the domain, user id, source type, token and
                    // source id this callback was created with.
                    for (embyMovieItem in bean.Items) {
                        embyMovieItem.domain = domain
                        embyMovieItem.userId = userId
                        embyMovieItem.sourceType = sourceType
                        embyMovieItem.token = token
                        embyMovieItem.sourceId = sourceId
                    }
                    activity.runOnUiThread(
                        LogoUpdateRunnable(activity, library, bean, 1)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
