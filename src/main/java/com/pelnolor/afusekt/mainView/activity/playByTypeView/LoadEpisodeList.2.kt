/*
 * Fetches the season's episode list on the IO dispatcher, stores its size and the current
 * episode's position on the PlayViewVlc, and fills the episode adapter. It then starts loading
 * danmaku for the current item in the given scope.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.widget.Toast
import com.pelnolor.afusekt.bean.EmbyTvEpBean
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.DandanTool
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun PlayViewVlc.loadEpisodeList(scope: CoroutineScope) {
    try {
        val result = withContext(Dispatchers.IO) {
            OkHttpUtilForVideoDetail.executeGetWithToken(
                Api.episodesUrl(serverDomain, userId, seriesId, seasonId, accessToken, sourceType),
                sourceType, accessToken
            ).body.string()
        }
        val episodes = GsonBuilder().create().fromJson(result, EmbyTvEpBean::class.java)
        playlistLength = episodes.Items.size
        // Zero means no position yet, so itemId is looked up: ids A, B, C with itemId B give 1,
        // and a missing id makes indexOf(null) return -1.
        if (currentEpisodeIndex == 0) {
            currentEpisodeIndex = episodes.Items.indexOf(episodes.Items.find { it.Id == itemId })
        }
        if (currentEpisodeIndex == -1) {
            currentEpisodeIndex = 0
        }
        binding.control.episodeList.scrollToPosition(currentEpisodeIndex)
        embyEpisodeAdapter?.updateData(episodes.Items)
        binding.control.selectEP.setOnClickListener(AdapterNotifier(this@loadEpisodeList, 20))
        // This is not awaited, so the function returns before danmuContent is set; if the current
        // item is absent from the list, danmaku setup is skipped.
        scope.launch {
            val item = episodes.Items.find { it.Id == itemId } ?: return@launch
            val seriesName = item.SeriesName
            val episodeNum = item.IndexNumber
            danmuContent = DandanTool.getDanmuContentDefault(episodeNum, seriesName, "tvseries")
            binding.control.dan.setOnLongClickListener(
                PlayViewLongClickListener(this@loadEpisodeList, seriesName, episodeNum, 2)
            )
        }
    } catch (e: Exception) {
        // Any failure in fetch, parse or setup ends here with a stack trace and a long toast.
        e.printStackTrace()
        Toast.makeText(applicationContext, "集数获取失败", Toast.LENGTH_LONG).show()
    }
}
