/*
 * Plays one episode given its file name. It loads the episode with findTvEpisode and then the
 * episode's video source, both on the IO dispatcher. It then builds a toolbar title and picks a
 * playback path from the episode's sourceType. If either lookup comes back null, nothing is
 * played.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.AliYunServiceTool
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showPlay(
    videoDetailView: VideoDetailView,
    fileName: String,
    subtitle: String
) {
    val db = AppDatabase.getDatabase(videoDetailView.applicationContext)
    // A null result from findTvEpisode ends the call here, before any source lookup or UI work.
    val tvData = withContext(Dispatchers.IO) {
        findTvEpisode(db, fileName)
    } ?: return

    // An empty tvName falls back to fileName and an empty tvEpisodeName to the episode number, so
    // tvName "Foo", tvEpisodeName "", tvEpisode 3 gives the title "Foo-3".
    val tt = tvData.tvName.ifEmpty { tvData.fileName }
    val episodeName = tvData.tvEpisodeName.ifEmpty { tvData.tvEpisode.toString() }
    val toolbarTitle = "$tt-$episodeName"
    val source = withContext(Dispatchers.IO) {
        getVideoSource(tvData, videoDetailView)
    }
    // If the source record is missing, deletes the entries of that sourceId and stops here.
    if (source == null) {
        videoDetailView.deleteVideoByVideoSourceNull(tvData.sourceId)
        return
    }
    // sourceType is matched as exact, case-sensitive strings. Any value other than "AliYun",
    // "onedrive" or "alist" falls through to goPlayView, which uses the stored path as the URL.
    if (tvData.sourceType == "AliYun") {//处理阿里云盘的播放方法
        // The dialog is shown before playAliYunFile and dismissed after it returns. If alertDialog
        // is null, neither call happens.
        videoDetailView.alertDialog?.show()
        AliYunServiceTool.playAliYunFile(
            fileId = tvData.path,
            type = "tv",
            id = tvData.id,
            name = toolbarTitle,
            context = videoDetailView,
            videoSource = source,
            backgroundUrl = Api.tmdbImageUrl(videoDetailView.applicationContext, tvData.backdropPath, "w1280"),
            playerType = subtitle
        )
        videoDetailView.alertDialog?.dismiss()
    } else if (tvData.sourceType == "onedrive") {
        videoDetailView.getVideoPlayUrlOneDrive(
            data = tvData, id = tvData.id,
            source = source,
            path = tvData.path,
            name = toolbarTitle,
            type = "tv",
            backgroundUrl = Api.tmdbImageUrl(videoDetailView.applicationContext, tvData.backdropPath, "w1280"),
            player = subtitle
        )
    } else if (tvData.sourceType == "alist") {
        // The subtitle argument is passed as player on this branch.
        videoDetailView.getVideoPlayUrlForAList(
            tvData = tvData,
            player = subtitle,
            source = source
        )
    } else {
        // The extension is taken from the path and lowercased, so "Ep01.MKV" passes "mkv".
        videoDetailView.goPlayView(
            type = "tv",
            id = tvData.id,
            name = toolbarTitle,
            url = tvData.path,
            extension = NameTools.getFileExtension(tvData.path).lowercase(),
            sourceType = tvData.sourceType,
            backgroundUrl = Api.tmdbImageUrl(videoDetailView.applicationContext, tvData.backdropPath, "w1280"),
            player = subtitle
        )
    }
}

/**
 * 获取当前剧集所在的视频源
 */
suspend fun getVideoSource(data: TvData, videoDetailView: VideoDetailView): VideoSource? {
    // The lookup is keyed by the episode's sourceId and does not switch dispatcher itself;
    // showPlay calls it inside Dispatchers.IO.
    return AppDatabase.getDatabase(videoDetailView.applicationContext).getVideoSourceDao()
        .findSourceByName(data.sourceId)
}
