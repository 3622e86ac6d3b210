/*
 * Finds the episode's video source through the DAO's findSourceByName, using its source id.
 * NextEpisodeAction treats a null result as no source.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource

// suspend 函数：仅负责数据库查询，由调用处切换到 IO 线程执行
internal class NextEpisodeSource(
    private val vlc: PlayViewVlc,
    private val tv: TvData,
) {
    suspend operator fun invoke(): VideoSource? =
        AppDatabase.getInstance(vlc.applicationContext).getVideoSourceDao().findSourceByName(tv.sourceId)
}
