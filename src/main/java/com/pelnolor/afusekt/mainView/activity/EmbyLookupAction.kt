/*
 * Fetches the missing episodes of one item from the server, parses the JSON with Gson, and either
 * shows a short "Not Found" toast or opens the missing-episode display. The network call runs on
 * the caller's dispatcher, which is IO when launched from the menu handler, and each UI step
 * switches to the main dispatcher.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast

import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.MediaServiceMissBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 查看缺失剧集 */
suspend fun embyLookupAction(
    item: EmbyMovieItem,
    source: VideoSource,
    view: AllVideoView,
    folderId: String
) {
    val path = source.path
    val id = item.Id
    val token = source.token
    val tmpSourceType = source.sourceType
    // 获取缺失剧集数据
    val responseMiss = OkHttpUtilForVideoDetail.getInstance().executeGetWithToken(
        Api.missingEpisodesUrl(path, folderId, id, token, tmpSourceType),
        tmpSourceType, source.token
    )
    val json = responseMiss.body!!.string()
    val missBean = Gson().fromJson(json, MediaServiceMissBean::class.java)
    // A total count of zero means nothing is missing, so only the toast is shown.
    if (missBean.TotalRecordCount == 0) {
        // The toast is shown on the main thread, since the caller may be on IO from the
        // menu handler.
        withContext(Dispatchers.Main) {
            Toast.makeText(view.applicationContext, "Not Found", Toast.LENGTH_SHORT).show()
        }
    } else {
        // This UI call runs on Main as well, just like the toast.
        withContext(Dispatchers.Main) {
            showMissingEpisodes(view, missBean, source, item)
        }
    }
}
