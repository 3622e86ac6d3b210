/*
 * Hands a chosen AList file to VideoInfoGetUtil, then dismisses the dialog and shows the
 * completion toast.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.Content
import com.pelnolor.afusekt.tools.VideoInfoGetUtil

internal suspend fun VideoBrowser.selectAListFile(
    nextPath: String?,
    content: Content,
    item: Any,
    token: String
) {
    // A null nextPath prints as "null", giving "null/a.mp4".
    val playUrl = "$nextPath/${content.name}"
    VideoInfoGetUtil.getInstance().getVideoInfo(
        (item as Content).name, applicationContext, "alist", token, playUrl, item.size
    )
    showAListSelectFailed()
}
