package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.MediaServiceRequestTool

/**
 * 设置喜好状态
 * 功能：从菜单中设置剧集是否被标记为喜好的状态
 * @param mediaVideoDetail 媒体详情页面对象
 * @param isFavorite 当前是否已被标记为喜好
 */
suspend fun setFavoriteFromMenu(
    mediaVideoDetail: MediaVideoDetail,
    isFavorite: Boolean
) {
    // 调用服务器请求工具设置喜好状态，传入当前状态的反值
    MediaServiceRequestTool.embyFavorite(
        mediaVideoDetail.domain,
        mediaVideoDetail.userId,
        mediaVideoDetail.videoDetail.Id,
        mediaVideoDetail.clientId,
        mediaVideoDetail.token,
        !isFavorite
    )
}
