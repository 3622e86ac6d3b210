/*
 * Requests the next page of a folder listing, handing the previous page's next_marker to
 * fetchSubtitleContent along with the same path, folder id and file name.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.AliYunDriveList
import kotlinx.coroutines.delay

internal suspend fun PlayViewMpv.resumeChildSubtitleFetch(
    path: String,
    parentFileId: String,
    aliYunDriveList: AliYunDriveList,
    fileName: String,
) {
    // Short pause before requesting the next page
    delay(500)
    PlayViewMpv.fetchSubtitleContent(this, path, parentFileId, aliYunDriveList.next_marker, fileName)
}
