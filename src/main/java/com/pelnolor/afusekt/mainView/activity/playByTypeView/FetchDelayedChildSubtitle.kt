/*
 * Waits 500 ms, then requests the next page of the same parent folder with the listing's
 * next_marker, so the next page is requested only after this half-second wait.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.AliYunDriveList
import kotlinx.coroutines.delay

internal suspend fun fetchDelayedChildSubtitle(
    playView: PlayViewVlc,
    driveId: String,
    parentFileId: String,
    driveList: AliYunDriveList,
    token: String
) {
    delay(500)
    val nextMarker = driveList.next_marker
    PlayViewVlc.fetchChildSubtitle(playView, driveId, parentFileId, nextMarker, token)
}
