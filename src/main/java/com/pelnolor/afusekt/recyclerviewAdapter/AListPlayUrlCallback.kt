/*
 * An OkHttp callback that, once the file-detail request finishes, parses the JSON body into
 * AListFileDetailBean. When the bean's code is 200 and a position has been set, it stores the raw
 * URL in the shared play-history entry and starts playback at that position through the adapter.
 * Both failure and response first call the click listener with false.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.google.gson.GsonBuilder
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AListPlayUrlCallback(
    private val diffAdapter: VideoListAdapterDiff,
    private val positionRef: Ref.ObjectRef<Number?>,
    private val playHistory: PlayHistoryData,
    private val context: Context
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        diffAdapter.itemClickListener?.onItemClick(false)
    }

    override fun onResponse(call: Call, response: Response) {
        diffAdapter.itemClickListener?.onItemClick(false)
        try {
            val gson = GsonBuilder().create()
            val bean = gson.fromJson(response.body?.string(), AListFileDetailBean::class.java)
            if (bean.code == 200) {
                // positionRef is filled in by the caller, and if it is still null nothing plays
                // and no error is shown.
                positionRef.element?.let {
                    playHistory.path = bean.data.raw_url
                    diffAdapter.playFromHistory(context, it.toInt(), "alist", playHistory)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
