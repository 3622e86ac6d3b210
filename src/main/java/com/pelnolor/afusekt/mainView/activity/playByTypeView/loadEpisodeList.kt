/*
 * Fetches the season's episodes on the IO dispatcher and parses them with Gson. It then updates
 * the playlist length, the current position, the list scroll, the adapter and the episode
 * selector. A child coroutine loads default danmu for the current item and sets the danmu button's
 * long-press handler. Errors are logged and shown as a toast.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.widget.Toast
import com.pelnolor.afusekt.bean.EmbyTvEpBean
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.DandanTool
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun PlayViewMpv.loadEpisodeList() {
    coroutineScope {
        try {
            val episodesResponse = withContext(Dispatchers.IO) {
                OkHttpUtilForVideoDetail.executeGetWithToken(
                    Api.episodesUrl(serverDomain, userId,  seriesId, seasonId, accessToken, sourceType),
                    sourceType,
                    accessToken).body.string()
            }
            val gson = GsonBuilder().create()
            val tvEpBean = gson.fromJson(episodesResponse, EmbyTvEpBean::class.java)
            playlistLength = tvEpBean.Items.size

            // A position of 0 counts as unset and is looked up by itemId. If itemId is the third
            // item, it becomes 2; if it is not found, the -1 is reset to 0 below.
            if (episodePosition == 0) {
                episodePosition = tvEpBean.Items.indexOfFirst { it.Id == itemId }
            }

            if (episodePosition == -1) {
                episodePosition = 0
            }

            binding.mpvControl.episodeList.scrollToPosition(episodePosition)

            embyEpisodeAdapter?.updateData(tvEpBean.Items)

            binding.mpvControl.selectEP.setOnClickListener(PlayViewClickListener2(this@loadEpisodeList,23))

            // 在当前协程作用域中加载当前集的弹幕
            launch {
                val currentTvData = tvEpBean.Items.find { it.Id == itemId }
                currentTvData?.let { tvData ->
                    val count: String = tvData.SeriesName
                    val episodeNumber = tvData.IndexNumber
                    danmuContent = DandanTool.getDanmuContentDefault(episodeNumber, count, "tvseries")
                    binding.mpvControl.dan.setOnLongClickListener (PlayViewLongClickListener(this@loadEpisodeList, count, episodeNumber, 1))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(applicationContext, "集数获取失败", Toast.LENGTH_LONG).show()
        }
    }
}
