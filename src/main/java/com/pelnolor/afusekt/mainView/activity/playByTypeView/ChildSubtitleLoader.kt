/*
 * Runs resumeChildSubtitleFetch, including its next-page request, on the IO dispatcher instead of
 * the launching coroutine's thread.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.AliYunDriveList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayViewMpv.loadChildSubtitlesLater(
    path: String,
    parentFileId: String,
    aliYunDriveList: AliYunDriveList,
    fileName: String,
) = withContext(Dispatchers.IO) {
    resumeChildSubtitleFetch(path, parentFileId, aliYunDriveList, fileName)
}
