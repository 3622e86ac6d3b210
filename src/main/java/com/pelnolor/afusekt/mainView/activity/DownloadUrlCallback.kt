/*
 * Receives a resolved download URL for one media item and passes it, with a file name and an
 * optional poster URL, to the system download starter. It is built by the download action and
 * given as the callback of the URL request.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.SystemTool

/** 下载链接获取成功后的回调 */
class DownloadUrlCallback(
    private val item: EmbyMovieItem,
    private val view: AllVideoView,
    private val source: VideoSource
) : (String, String?, String?) -> Unit {

    override fun invoke(url: String, container: String?, name: String?) {
        var imageUrlForDownload: String? = null
        // A poster URL is built only when the item has a primary image tag; otherwise null is
        // passed on.
        val primary = item.ImageTags.Primary
        if (primary != null) {
            val path = source.path
            imageUrlForDownload = Api.posterImageUrl(path, primary, item.Id, "emby")
        }
        // The file name joins item name and container, so "Movie" with "mkv" gives "Movie.mkv".
        val filenameWithType = "${item.Name}.$container"
        val orgName = item.Name
        val sourceType = source.sourceType
        val itemId = item.Id
        SystemTool.startDownload(
            view.applicationContext,
            filenameWithType,
            orgName,
            sourceType,
            url,
            itemId,
            source.sourceType,
            item.Type,
            imageUrlForDownload,
            ""
        )
    }
}
