package com.pelnolor.afusekt.mainView.activity

import android.view.MenuItem
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

/**
 * 设置已播放状态
 * 功能：从菜单中设置剧集是否已播放的状态
 * @param mediaVideoDetail 媒体详情页面对象
 * @param item 菜单项对象
 */
suspend fun setPlayedFromMenu(
    mediaVideoDetail: MediaVideoDetail,
    item: MenuItem
) {
    // 判断菜单项标题是否与menu_disPlayed字符串相同，以此确定播放状态
    val bool = item.title == mediaVideoDetail.getString(R.string.menu_disPlayed)
    // 调用服务器请求工具设置已播放状态
    MediaServiceRequestTool.embyPlayed(
        mediaVideoDetail.domain,
        mediaVideoDetail.userId,
        mediaVideoDetail.videoDetail.Id,
        mediaVideoDetail.clientId,
        mediaVideoDetail.token,
        bool
    )
}
