/*
 * Fetches the current season's episode list over HTTP on the IO dispatcher and parses it with
 * Gson. It then fills the player's episode list, sets playlistLength, scrolls to the current
 * episode and wires the episode-select button. Danmu loading for the episode is started in the
 * given scope. Any failure before that point ends in a long toast.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.widget.Toast
import com.pelnolor.afusekt.bean.EmbyTvEpBean
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun PlayViewExo2.setEpisodeEJ2(scope: CoroutineScope) {
    try {
        val epJson = withContext(Dispatchers.IO){
            val api = Api.secretKeyUrl
            OkHttpUtilForVideoDetail.getInstance().executeGetWithToken(
                Api.episodesUrl(
                    domain,userId,seriesId,seasonId,token,sourceType
                ),
                sourceType,
                token
            )
                .body!!.string()
        }

        val gs = GsonBuilder()
            .create()
        val episodeBean = gs.fromJson(epJson, EmbyTvEpBean::class.java)
        playlistLength = episodeBean.Items.size

        // 滚动显示置顶
        if (episodeListPosition == 0) episodeListPosition = episodeBean.Items.indexOfFirst { it.Id == itemId }
        // indexOfFirst returns -1 when no Id matches, so this falls back to the first row.
        if (episodeListPosition == -1) episodeListPosition = 0
        binding.exoControl.episodeList.scrollToPosition(episodeListPosition)
        embyEpisodeAdapter?.updateData(episodeBean.Items)
        binding.exoControl.selectEP.setOnClickListener(PlayViewClickListener(19,this))
        // 加载本集弹幕
        scope.launch{
            // The loader runs in its own coroutine, so this function returns without waiting for
            // it. Exceptions inside it are not caught by the catch below.
            EpisodeDanmuLoader(episodeBean,this@setEpisodeEJ2).run()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(applicationContext,"集数获取失败",Toast.LENGTH_LONG).show()
    }
}
