/*
 * Reads the listing response on the OkHttp callback thread and parses it into an AListFileBean.
 * When its code is 200, the activity's aListItems is refilled on the UI thread and the adapter is
 * handed to AdapterNotifier. Any other code is handed to FailureRunnable on the UI thread, and so
 * is any exception thrown while reading or parsing.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.AListFileBean
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Handles the response of the AList folder listing request.
 */
class ChildFolderAListCallback(
    private val activity: VideoBrowser,
    private val adapter: FileSelectAdapter
) : Callback {

    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        try {
            val responseString = response.body.string()
            val gson = GsonBuilder().create()
            val success: AListFileBean = gson.fromJson(
                responseString, AListFileBean::class.java
            )
            if (success.code == 200) {
                activity.runOnUiThread {
                    // Clearing first makes the list hold only this listing, and a null content
                    // leaves it empty. The list is changed only on the UI thread, where the
                    // adapter reads it.
                    activity.aListItems.clear()
                    success.data.content?.let { activity.aListItems.addAll(it) }
                    AdapterNotifier(adapter, 4).run()
                }
            } else activity.runOnUiThread(
                FailureRunnable(
                    activity, success, 8
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            activity.runOnUiThread(FailureRunnable(activity, e, 9))
        }
    }
}
