/*
 * Parses an AliYunDriveList response and copies its next_marker onto every returned item. On the
 * UI thread it then appends the items to the activity's aliYunItems and hands the adapter to
 * AdapterNotifier.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.AliYunDriveList
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Handles the response of the AliYun folder listing request.
 */
class ChildFolderAliYunDriveCallback(
    private val activity: VideoBrowser,
    private val adapter: FileSelectAdapter
) : Callback {

    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        try {
            val responseString = response.body.string()
            val gson = GsonBuilder().create()
            val fileInfo: AliYunDriveList = gson.fromJson(
                responseString, AliYunDriveList::class.java
            )
            //添加记号到item
            val marker = fileInfo.next_marker
            // Every item from one page carries the same marker, so the marker stays with the item
            // once it is in the shared list.
            fileInfo.items.forEach {
                it.marker = marker
            }
            activity.runOnUiThread {
                // Items are appended rather than replaced, so successive responses build up in the
                // same list.
                activity.aliYunItems.addAll(fileInfo.items)
                AdapterNotifier(adapter, 3).run()
            }
        } catch (s: Exception) {
            // Read or parse failures are only printed, and the list and adapter stay unchanged.
            s.printStackTrace()
        }
    }
}
