/*
 * Resolves the episode path into a OneDrive play URL with the given source, passing all the work
 * to OnedriveTools and returning its string as is.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OnedriveTools

// OneDrive：通过 OnedriveTools 获取播放地址
internal class OneDrivePlayUrl(
    private val tv: TvData,
    private val source: VideoSource,
) {
    suspend operator fun invoke(): String =
        OnedriveTools.getVideoPlayUrlOneDrive(tv.path, source)
}
