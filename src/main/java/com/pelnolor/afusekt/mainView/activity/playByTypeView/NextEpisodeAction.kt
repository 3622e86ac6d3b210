/*
 * Moves playback to the next TV episode by looking up its video source on the IO dispatcher, then
 * branching on the episode's source type. SMB and WebDAV build the media URL here and relaunch,
 * the other listed types hand off to player helpers, and a missing source falls back to
 * loadNextTv, then finishes the activity.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NextEpisodeAction(
    private val vlc: PlayViewVlc,
    private val tv: TvData,
) {
    suspend operator fun invoke() {
        // Keeps the database lookup off the calling thread.
        val sourceVd = withContext(Dispatchers.IO) {
            NextEpisodeSource(vlc, tv).invoke()
        }
        when {
            sourceVd != null && tv.sourceType == "alist" ->
                // AList：解析播放地址
                vlc.resolveAListUrl(tv, sourceVd)

            sourceVd != null && tv.sourceType == "AliYun" ->
                vlc.lifecycleScope.launch {
                    NextEpisodeAliYun(vlc, tv, sourceVd).invoke()
                }

            sourceVd != null && tv.sourceType == "SMB" -> {
                vlc.mediaUrl = sourceVd.id
                    .split("*")[0]
                        .plus(tv.path)
                vlc.relaunchWithTv(tv.id, vlc.videoName, tv.path, tv.sourceType)
            }

            sourceVd != null && tv.sourceType == "webdav" -> {
                vlc.mediaUrl = tv.path

                val protocol: String = sourceVd.path.split("://")[0]
                val domain: String = sourceVd.path.split("://")[1]
                val username = Uri.encode(sourceVd.account)
                val password = Uri.encode(sourceVd.pass)
                val path = vlc.mediaUrl.replace(sourceVd.path, "")
                vlc.mediaUrl = "$protocol://$username:$password@$domain$path"

                vlc.relaunchWithTv(tv.id, vlc.videoName, tv.path, tv.sourceType)
            }

            sourceVd != null && tv.sourceType == "local" ->
                vlc.resolveLocalUrl(tv)

            sourceVd != null && tv.sourceType == "onedrive" ->
                vlc.resolveOneDriveUrl(tv, sourceVd)

            sourceVd == null -> {
                // 未找到视频源：走 loadNextTv 后关闭页面
                vlc.loadNextTv(tv.sourceId)
                vlc.finish()
            }
        }
    }
}
