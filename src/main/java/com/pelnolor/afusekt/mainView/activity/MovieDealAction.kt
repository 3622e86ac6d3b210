/*
 * Finds the movie's video source on the IO dispatcher, resolves its address through the view, then
 * passes the file to SystemTool.startDownload. A missing source ends the call silently, SMB and
 * local sources only get a toast, and a null address skips the download.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import kotlin.text.Charsets

// 解析电影播放所需的来源和播放地址。
class MovieDealAction(private val view: VideoDetailView, private val movieData: MovieData) {
    suspend operator fun invoke() {
        //  通过source的id来查找到对应的视频源
        val source = withContext(Dispatchers.IO) {
            AppDatabase.getInstance(view.applicationContext)
                .getVideoSourceDao().findSourceByName(movieData.sourceId)
        }?:return
        val videoUrl = view.getVideoUrl(movieData.path, source)
        //处理webdav的验证
        val authorization = if (source.sourceType == "webdav") {
            Credentials.basic(source.account, source.pass, Charsets.UTF_8)
        } else ""
        //SMB 和 local 类型不支持
        if (source.sourceType in arrayOf("SMB", "local")) {
            Toast.makeText(view.applicationContext, "Not Support", Toast.LENGTH_SHORT).show()
            return
        }
        //进行文件下载操作
        videoUrl?.let {
            SystemTool.startDownload(
                view.applicationContext,
                movieData.sourceFiles,
                movieData.fileName,
                movieData.sourceType,
                videoUrl,
                "" + movieData.id,
                movieData.sourceId,
                "movie",
                "",
                authorization
            )
        }

    }
}
