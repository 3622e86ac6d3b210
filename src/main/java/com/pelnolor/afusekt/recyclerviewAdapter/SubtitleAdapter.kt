/*
 * Shows a list of subtitle entries and, when one is chosen, turns it into a local file that the
 * player can use. loadSubtitle picks a branch from the source type. Most remote branches first
 * look for a copy already in the cache directory, using the path from cacheFilePath. If none is
 * there, they fetch the file and stream it to that path. AList and AliYun first make a request to
 * resolve a download URL, while the other sources read the file at once. Once the file exists, the
 * player change is posted to the UI thread, and saveSelectedSubtitle records the choice as JSON in
 * the TvData or MovieData row. Most branches send the listener false before a fetch starts and
 * true once a file is ready.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.AliYunDownloadInfo
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.bean.SubtitleBeans
import com.pelnolor.afusekt.components.MPVView
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.android.material.textview.MaterialTextView
import com.google.gson.GsonBuilder
import jcifs.smb.SmbFile
import jcifs.smb.SmbFileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * trackList supplies one row per entry and is read by position, not copied. data is generic, but
 * only a TvData or MovieData value changes behaviour: TvData filters the rows in onBindViewHolder,
 * and either type is written back in saveSelectedSubtitle. playView serves as the context for the
 * database, cache directory and toasts, and also as the thread to post player changes to. The SMB
 * and webdav branches call mpvPlayView directly.
 */
class SubtitleAdapter<T>(
    private val trackList: ArrayList<SubtitleBean>,
    val mpvPlayView: MPVView,
    val playView: PlayViewMpv,
    val data: T,
) :
    RecyclerView.Adapter<SubtitleAdapter.ViewHolder>() {

    /**
     * Every use goes through ?., so with no listener set the loading code runs the same way and
     * just reports nothing.
     */
    var listener: OnItemClickBoolListener? = null
    /**
     * Splits on "/", URL-decodes each segment on its own, then joins them again. For
     * "/cache/a%20b.srt" the segments ["", "cache", "a%20b.srt"] become ["", "cache", "a b.srt"],
     * giving "/cache/a b.srt". Because decoding happens per segment, an encoded slash inside one
     * segment comes out as a real slash in the result.
     */
    private fun pathDecode(encodedString: String): String {
        return try {
            // 将字符串按照斜杠进行分割
            val segments = encodedString.split("/")
            // 对每个段进行 URL 解码
            val decodedSegments = segments.map { it ->
                var decoded = ""
                // Empty segments come from a leading, trailing or doubled slash. They stay empty
                // strings, so joinToString puts those slashes back where they were.
                if (it.isNotEmpty()) {
                    // URLDecoder also turns "+" into a space, so a name holding a literal plus is
                    // stored under a name with a space.
                    decoded = URLDecoder.decode(it, "UTF-8")
                }
                decoded
            }
            // 重新组合解码后的字符串
            decodedSegments.joinToString("/")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            // 如果出现错误，返回原始字符串
            encodedString
        }
    }

    /**
     * Builds the cache path for a subtitle name and keeps the result under the cache directory.
     * The joined path is decoded first, and then the canonical forms of the base and the target
     * are compared.
     */
    private fun cacheFilePath(name: String): String {
        val cacheDir = "${NameTools.getCacheDirectory(playView)}"
        // Decoding runs after the join. A name such as "a%2Fb.srt" therefore becomes "a/b.srt",
        // which names a file in a subdirectory of the cache.
        val localPath = pathDecode("$cacheDir${File.separator}$name")
        // canonicalFile resolves "." and ".." parts and symbolic links. The check below therefore
        // compares real locations, not the raw text.
        val base = File(pathDecode(cacheDir)).canonicalFile
        val target = File(localPath).canonicalFile
        // Adding the separator keeps a sibling such as "/data/cache2" from matching a base of
        // "/data/cache". For that base, "/data/cache/x.srt" passes, while "/data/x.srt" and the
        // base itself fail.
        return if (target.path.startsWith(base.path + File.separator)) {
            // Returns the decoded but non-canonical path. It names the same file as target.
            localPath
        } else {
            // The fallback keeps only the last name part, placed directly in the base. For the
            // name "../x.srt" the target lands outside the cache, so the result is base/x.srt.
            File(base, target.name).path
        }
    }

    //Emby
    fun fetchEmbySubtitle(title: String, url: String, token: String, type: String) {
        val localPath = cacheFilePath("${type}$title")
        if (NameTools.fileExists(localPath)) {
            listener?.onItemClick(true)
            // The cached file is used without any network request, and the listener gets only a
            // single true.
            playView.runOnUiThread(SubtitleSelectRunnable(this, localPath, 4))
        } else {
            listener?.onItemClick(false)
            // The request is queued with the token, and the method returns right away. All file
            // work happens later in the callback.
            OkHttpUtilForVideoDetail.getInstance()
                .enqueueGetWithAuth(url, token, object : Callback {
                    // Nothing is written or reported on a transport error, so the listener's last
                    // value is the false sent above.
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A body is assumed to be present. A non-success status caches nothing.
                        if (!response.isSuccessful) {
                            response.close()
                            return
                        }
                        // This line is reached only for a successful status.
                        val body = response.body!!
                        val inputStream: InputStream = body.byteStream()
                        val file = File(localPath)
                        // createNewFile runs only when the file is missing. FileOutputStream then
                        // truncates any content already there, so an old partial file is
                        // overwritten, not appended to.
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        val outputStream = FileOutputStream(file)
                        // read fills up to 1024 bytes and returns the count, or -1 at the end of
                        // the stream. Only that count is written, so a 2500-byte body is copied as
                        // 1024, 1024 and 452 bytes.
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        // The listener hears true before the streams are closed and before the
                        // player change is posted.
                        listener?.onItemClick(true)
                        inputStream.close()
                        outputStream.close()
                        // The subtitle change is handed to the UI thread from inside the network
                        // callback. The type is passed along with the cached path.
                        playView.runOnUiThread(SubtitleLoadRunnable(this@SubtitleAdapter, localPath, type, 0))
                    }
                })
        }
    }

    /**
     * Chooses a branch by an exact, case-sensitive match on sourceType. An unlisted value does
     * nothing and sends no listener call. For alist, webdav and AliYun, sourceId is a name looked
     * up in the video source table, and a missing row ends the branch with no listener call. A
     * cache hit selects and saves on the calling thread, while a miss selects and saves later from
     * a background callback or coroutine.
     */
    fun loadSubtitle(bean: SubtitleBean, sourceId: String, sourceType: String) {
        when {
            //Alist
            sourceType == "alist" -> {
                val title = bean.name
                val sourceData = bean.path
                // The cache key is the bean's name alone. Files with the same name from different
                // sources share one cached copy.
                val localPath = cacheFilePath(title)
                if (NameTools.fileExists(localPath)) {
                    listener?.onItemClick(true)
                    playView.runOnUiThread(SubtitleSelectRunnable(this, localPath, 3))
                    saveSelectedSubtitle(title, localPath)
                } else {
                    val source =
                        AppDatabase.getInstance(playView).getVideoSourceDao().findSourceByName(sourceId)
                    if (source != null) {
                        listener?.onItemClick(false)
                        // The server part is whatever comes before the first "*". For "host*abc"
                        // it is "host", and an id with no "*" is used whole.
                        val ser = source.id.split("*")[0]
                        // Only the path field is set, so the reply describes that single file.
                        val aListGet = GetAListFileBean(null, null, sourceData, null, false)
                        val url = Api.aListGetUrl(ser)
                        val jsonData = GsonBuilder().create().toJson(aListGet)
                        // This branch makes two requests: this POST resolves the file to
                        // detail.data.raw_url, and only then is the subtitle fetched.
                        OkHttpUtil.postJsonWithTokenAsync(
                            url,
                            jsonData,
                            source.token,
                            object :
                                Callback {
                                override fun onFailure(call: Call, e: IOException) {}
                                override fun onResponse(call: Call, response: Response) {
                                    try {
                                        val gson = GsonBuilder().create()
                                        // If the body is null, Gson returns null for the null
                                        // string, and the cast on the next line throws. That case
                                        // and any parse error end up in the catch below.
                                        val responseData =
                                            gson.fromJson(
                                                response.body?.string(),
                                                AListFileDetailBean::class.java
                                            )
                                        val detail = responseData as AListFileDetailBean
                                        // Any other code ends the branch without writing a file or
                                        // calling the listener again.
                                        if (detail.code == 200) {
                                            // The coroutine only queues the second request. The
                                            // copying happens in that request's callback thread.
                                            CoroutineScope(Dispatchers.IO).launch {
                                                //下载字幕
                                                OkHttpUtilForVideoDetail.getInstance()
                                                    .enqueueGetPlain(
                                                        detail.data.raw_url,
                                                        object :
                                                            Callback {
                                                            override fun onFailure(
                                                                call: Call,
                                                                e: IOException,
                                                            ) {
                                                            }

                                                            override fun onResponse(
                                                                call: Call,
                                                                response: Response,
                                                            ) {
                                                                if (!response.isSuccessful) {
                                                                    response.close()
                                                                    return
                                                                }
                                                                val body = response.body!!
                                                                val inputStream: InputStream =
                                                                    body.byteStream()
                                                                val file = File(localPath)
                                                                if (!file.exists()) {
                                                                    file.createNewFile()
                                                                }
                                                                val outputStream =
                                                                    FileOutputStream(file)
                                                                val buffer = ByteArray(1024)
                                                                var bytesRead: Int
                                                                var downloadedBytes: Long = 0
                                                                while (inputStream.read(buffer)
                                                                        .also {
                                                                            bytesRead = it
                                                                        } != -1
                                                                ) {
                                                                    outputStream.write(
                                                                        buffer, 0,
                                                                        bytesRead
                                                                    )
                                                                    // The running byte count is used only for the debug
                                                                    // log.
                                                                    downloadedBytes += bytesRead.toLong()
                                                                    Log.d(
                                                                        "下载状态",
                                                                        "下载$downloadedBytes"
                                                                    )
                                                                }
                                                                listener?.onItemClick(true)
                                                                Log.d("下载状态", "下载完成$localPath")
                                                                inputStream.close()
                                                                outputStream.close()
                                                                playView.runOnUiThread(
                                                                    SubtitleSelectRunnable(
                                                                        this@SubtitleAdapter,
                                                                        localPath,
                                                                        7
                                                                    )
                                                                )
                                                                // The name saved here is detail.data.name from the
                                                                // server, but the cache file was named after
                                                                // bean.name, so the two can differ.
                                                                saveSelectedSubtitle(
                                                                    detail.data.name,
                                                                    localPath
                                                                )
                                                            }
                                                        }
                                                    )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        // A toast must be shown from the main thread, so the call
                                        // is moved there from the callback thread. The message is
                                        // the exception's text.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            Toast.makeText(playView, e.toString(), Toast.LENGTH_LONG).show()
                                        }
                                    }
                                }
                            })
                    }
                }

            }

            //OneDrive
            sourceType == "onedrive" -> {
                val title = bean.name
                val sourceData = bean.path
                // A OneDrive cache hit follows the same rules as AList: it selects and saves at
                // once, with no request.
                val localPath = cacheFilePath(title)
                if (NameTools.fileExists(localPath)) {
                    listener?.onItemClick(true)
                    playView.runOnUiThread(SubtitleSelectRunnable(this, localPath, 0))
                    saveSelectedSubtitle(title, localPath)
                } else {
                    listener?.onItemClick(false)
                    CoroutineScope(Dispatchers.IO).launch {
                        //下载字幕
                        OkHttpUtilForVideoDetail.getInstance().enqueueGetPlain(
                            sourceData, object :
                                Callback {
                                override fun onFailure(call: Call, e: IOException) {
                                }

                                override fun onResponse(call: Call, response: Response) {
                                    if (!response.isSuccessful) {
                                        response.close()
                                        return
                                    }
                                    val body = response.body!!
                                    val inputStream: InputStream = body.byteStream()
                                    val file = File(localPath)
                                    if (!file.exists()) {
                                        file.createNewFile()
                                    }
                                    val outputStream = FileOutputStream(file)
                                    val buffer = ByteArray(1024)
                                    var bytesRead: Int
                                    var downloadedBytes: Long = 0
                                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                        outputStream.write(buffer, 0, bytesRead)
                                        downloadedBytes += bytesRead.toLong()
                                        Log.d("下载状态", "下载$downloadedBytes")
                                    }
                                    listener?.onItemClick(true)
                                    Log.d("下载状态", "下载完成$localPath")
                                    inputStream.close()
                                    outputStream.close()
                                    playView.runOnUiThread(
                                        SubtitleSelectRunnable(
                                            this@SubtitleAdapter,
                                            localPath,
                                            6
                                        )
                                    )
                                    // Unlike AList, this branch saves bean.name, so the saved name
                                    // matches the cache file's name.
                                    saveSelectedSubtitle(title, localPath)
                                }
                            }
                        )
                    }
                }
            }
            //本地
            sourceType == "local" -> {
                // A local entry skips the cache and the network. bean.path is selected and saved
                // as it stands. Only true is reported, and only after both steps have started.
                val title = bean.name
                val url = bean.path
                playView.runOnUiThread(SubtitleSelectRunnable(this, url, 2))
                saveSelectedSubtitle(title, url)
                listener?.onItemClick(true)
            }
            //SMB
            sourceType == "SMB" -> {
                val title = bean.name
                val url = bean.path
                // Here a cache hit calls mpvPlayView.setSubFile directly on the calling thread and
                // does not post a SubtitleSelectRunnable.
                val localPath = cacheFilePath(title)
                if (NameTools.fileExists(localPath)) {
                    listener?.onItemClick(true)
                    mpvPlayView.setSubFile(localPath)
                    saveSelectedSubtitle(title, localPath)

                } else {
                    listener?.onItemClick(false)
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            // bean.path is opened as a jcifs SMB URL and read on the IO
                            // dispatcher.
                            val smbFile = SmbFile(url)
                            val inputStream = SmbFileInputStream(smbFile)
                            val file = File(localPath)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            val outputStream = FileOutputStream(file)
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                outputStream.write(buffer, 0, bytesRead)
                            }
                            // This listener call runs on the IO thread. The webdav branch switches
                            // to Main for the same call.
                            listener?.onItemClick(true)
                            inputStream.close()
                            outputStream.close()
                            // Only the player call moves to Main. The database save that follows
                            // runs back on the IO thread.
                            withContext(Dispatchers.Main) {
                                mpvPlayView.setSubFile(localPath)
                            }
                            saveSelectedSubtitle(title, localPath)
                        } catch (e: Exception) {
                            // Any error in opening, reading or writing is only printed, so the
                            // listener keeps the false sent before the copy.
                            e.printStackTrace()
                        }
                    }

                }
            }
            //Webdav
            sourceType == "webdav" -> {
                // Webdav reads the file with basic auth using the account and pass stored on the
                // source row. Like SMB, a cache hit sets the file on mpvPlayView directly.
                val title = bean.name
                val url = bean.path
                //文件下载路径
                val localPath = cacheFilePath(title)
                //先查找否有缓存
                if (NameTools.fileExists(localPath)) {
                    //存在缓存
                    listener?.onItemClick(true)
                    mpvPlayView.setSubFile(localPath)
                    saveSelectedSubtitle(title, localPath)
                } else {
                    //从webdav下载
                    CoroutineScope(Dispatchers.IO).launch {
                        // In this branch the source lookup runs inside the IO coroutine, not on
                        // the calling thread.
                        val source =
                            AppDatabase.getInstance(playView).getVideoSourceDao()
                                .findSourceByName(sourceId)
                        if (source != null) {
                            // Both listener notices in this branch are moved to the main thread.
                            withContext(Dispatchers.Main) {
                                listener?.onItemClick(false)
                            }
                            try {
                                val response = withContext(Dispatchers.IO) {
                                    val okHttpUtil = OkHttpUtil.getInstance()
                                    // getWithBasicAuth returns the Response directly, so this
                                    // coroutine waits for it instead of using a callback.
                                    okHttpUtil.getWithBasicAuth(
                                        url,
                                        source.account,
                                        source.pass
                                    )
                                }
                                val body = response.body
                                // A failed status or a missing body skips the copy. No file is
                                // written and no further listener call is made.
                                if (response.isSuccessful && body != null) {
                                    //获取流
                                    val inputStream: InputStream = body.byteStream()
                                    //创建缓存文件

                                    val file = File(localPath)
                                    if (!file.exists()) {
                                        file.createNewFile()
                                    }
                                    val outputStream = FileOutputStream(file)
                                    val buffer = ByteArray(1024)
                                    var bytesRead: Int
                                    var downloadedBytes: Long = 0
                                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                        outputStream.write(buffer, 0, bytesRead)
                                        downloadedBytes += bytesRead.toLong()
                                        Log.d("下载状态", "下载$downloadedBytes")
                                    }
                                    withContext(Dispatchers.Main) {
                                        listener?.onItemClick(true)
                                    }
                                    Log.d("下载状态", "下载完成$localPath")
                                    inputStream.close()
                                    outputStream.close()
                                    // The selection is posted to the UI thread, while
                                    // saveSelectedSubtitle on the next line still runs on the IO
                                    // coroutine.
                                    playView.runOnUiThread(
                                        SubtitleSelectRunnable(this@SubtitleAdapter, localPath, 8)
                                    )
                                    saveSelectedSubtitle(title, localPath)
                                }
                            } catch (e: Exception) {
                                // After any exception the listener still gets true, so the false
                                // sent before the request does not stay in place.
                                e.printStackTrace()
                                playView.runOnUiThread {
                                }
                                listener?.onItemClick(true)
                            }

                        }
                    }

                }
            }
            //阿里云盘
            sourceType == "AliYun" -> {
                // AliYun uses the token carried by the bean, not one from the source row. The
                // source row supplies only the drive id.
                val title = bean.name
                val url = bean.path
                val token = bean.token
                val localPath = cacheFilePath(title)
                if (NameTools.fileExists(localPath)) {
                    listener?.onItemClick(true)
                    playView.runOnUiThread(SubtitleSelectRunnable(this, localPath, 1))
                    saveSelectedSubtitle(title, localPath)
                } else {
                    val source =
                        AppDatabase.getInstance(playView).getVideoSourceDao()
                            .findSourceByName(sourceId)
                    if (source != null) {
                        listener?.onItemClick(false)
                        // The request body pairs the drive id from source.path with the file id
                        // from bean.path.
                        val map = mapOf("drive_id" to source.path, "file_id" to url)
                        OkHttpUtil.getInstance().run {
                            val postUrl = Api.aliDownloadUrl
                            val jsonData = GsonBuilder().create().toJson(map)
                            // This POST returns a temporary download URL in
                            // AliYunDownloadInfo.url. A null or empty url ends the branch with no
                            // further request.
                            OkHttpUtil.postJsonWithTokenAsync(
                                postUrl, jsonData, token,
                                object :
                                    Callback {
                                    override fun onFailure(call: Call, e: IOException) {

                                    }

                                    override fun onResponse(call: Call, response: Response) {
                                        val gson = GsonBuilder().create()
                                        val responseBody =
                                            gson.fromJson(
                                                response.body?.string(),
                                                AliYunDownloadInfo::class.java
                                            )
                                        responseBody as AliYunDownloadInfo
                                        if (!responseBody.url.isNullOrEmpty()) {
                                            // As with AList, the coroutine only queues the second
                                            // request, and the copy runs in its callback.
                                            CoroutineScope(Dispatchers.IO).launch {
                                                OkHttpUtilForVideoDetail.getInstance()
                                                    .enqueueGetPlain(
                                                        responseBody.url, object :
                                                            Callback {
                                                            override fun onFailure(
                                                                call: Call,
                                                                e: IOException,
                                                            ) {

                                                            }

                                                            override fun onResponse(
                                                                call: Call,
                                                                response: Response,
                                                            ) {
                                                                if (!response.isSuccessful) {
                                                                    response.close()
                                                                    return
                                                                }
                                                                val body = response.body!!
                                                                val inputStream: InputStream =
                                                                    body.byteStream()
                                                                val file = File(localPath)
                                                                if (!file.exists()) {
                                                                    file.createNewFile()
                                                                }
                                                                val outputStream =
                                                                    FileOutputStream(file)
                                                                val buffer = ByteArray(1024)
                                                                var bytesRead: Int
                                                                var downloadedBytes: Long = 0
                                                                while (inputStream.read(buffer)
                                                                        .also {
                                                                            bytesRead = it
                                                                        } != -1
                                                                ) {
                                                                    outputStream.write(
                                                                        buffer, 0,
                                                                        bytesRead
                                                                    )
                                                                    downloadedBytes += bytesRead.toLong()
                                                                    Log.d(
                                                                        "下载状态",
                                                                        "下载$downloadedBytes"
                                                                    )
                                                                }
                                                                listener?.onItemClick(true)
                                                                Log.d("下载状态", "下载完成$localPath")
                                                                inputStream.close()
                                                                outputStream.close()
                                                                playView.runOnUiThread(
                                                                    SubtitleSelectRunnable(
                                                                        this@SubtitleAdapter,
                                                                        localPath,
                                                                        5
                                                                    )
                                                                )
                                                                // bean.name is saved, which matches the name used
                                                                // for the cache file.
                                                                saveSelectedSubtitle(title, localPath)
                                                            }
                                                        })
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }
            // Both types share one path. bean.videoId is passed as the type, which becomes the
            // cache name prefix in fetchEmbySubtitle.
            sourceType == "emby" || sourceType == "jellyfin" -> {
                fetchEmbySubtitle(
                    bean.name,
                    bean.path,
                    bean.token, bean.videoId
                )
            }
        }
    }

    /**
     * Stores the chosen subtitle in data.subtitlePath as a JSON list in which at most the chosen
     * entry is marked. Only TvData and MovieData are handled, and other data types are ignored.
     * The two blocks repeat the same steps and differ only in the DAO used.
     */
    private fun saveSelectedSubtitle(
        name: String,
        path: String,
    ) {
        //保存选中的字幕
        if (data is TvData) {
            // Every select flag is cleared first, then the entry whose name matches is set. If the
            // stored list is [a selected, b] and b is chosen with a new path, the result is [a, b
            // selected]. b keeps its old path, because matching is by name only.
            if (data.subtitlePath.isNotEmpty()) {
                val beans = GsonBuilder().create().fromJson(
                    data.subtitlePath,
                    SubtitleBeans::class.java
                ) as SubtitleBeans
                beans.forEach {
                    it.select = false
                }
                val selected = beans.find { it.name == name }
                if (selected != null) {
                    selected.select = true
                } else {
                    // A name not in the list is added as a new selected entry with the given path.
                    beans.add(SubtitleBean(name, path, true))
                }
                data.subtitlePath = GsonBuilder().create().toJson(beans)
            } else {
                // An empty subtitlePath starts a new list holding just this subtitle.
                val beans = ArrayList<SubtitleBean>()
                beans.add(SubtitleBean(name, path, true))
                data.subtitlePath = GsonBuilder().create().toJson(beans)
            }
            // The whole row is written back on whatever thread called this method. For a fresh
            // download that is a background thread, and for a cache hit it is the caller's thread.
            AppDatabase.getInstance(playView).getTvDataDao().updateTv(data)
        }
        // MovieData goes through the same clear, mark or append, and write steps, then uses the
        // movie DAO.
        if (data is MovieData) {
            if (data.subtitlePath.isNotEmpty()) {
                val beans = GsonBuilder().create().fromJson(
                    data.subtitlePath,
                    SubtitleBeans::class.java
                ) as SubtitleBeans
                beans.forEach {
                    it.select = false
                }
                val selected = beans.find {
                    it.name == name
                }
                if (selected != null) {
                    selected.select = true
                } else {
                    beans.add(SubtitleBean(name, path, true))
                }
                data.subtitlePath = GsonBuilder().create().toJson(beans)
            } else {
                val beans = ArrayList<SubtitleBean>()
                beans.add(SubtitleBean(name, path, true))
                data.subtitlePath = GsonBuilder().create().toJson(beans)
            }
            AppDatabase.getInstance(playView).getMovieDataDao().updateMovie(data)
        }
    }

    /**
     * Counts every entry, including TV rows hidden in onBindViewHolder. Those rows still exist,
     * just with zero size.
     */
    override fun getItemCount(): Int {
        return trackList.size
    }

    /**
     * Fills one row from trackList. For TvData it also decides whether the row shows at all. The
     * click handler is set on every bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val textView = holder.textView
        // The icon is hidden on every row.
        holder.imageView.visibility = View.GONE

        val t = trackList[position]
        try {
            // The name is shown URL-decoded, so "a%20b.srt" appears as "a b.srt". If decoding
            // fails, the raw name is shown instead.
            textView.text = URLDecoder.decode(t.name, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
            textView.text = t.name
        }
        //Tv数据单独处理
        if (data is TvData) {
            // sea is the season parsed from the name, and epi holds the stored season despite its
            // name. A row shows only when both season and episode match. With tvSeason 2 and
            // tvEpisode 5, a name parsed as season 2 episode 5 is shown, while episode 6 or season
            // 3 is hidden.
            val sea = NameTools.parseSeasonNumber(t.name)
            val epi = data.tvSeason
            val layout = holder.layout
            if (sea == epi) {
                val episode = NameTools.parseEpisodeNumber(t.name)
                if (episode == data.tvEpisode) {
                    layout.visibility = View.VISIBLE
                    // Restores the size captured at inflation, since an earlier bind of this
                    // recycled holder may have set it to zero.
                    holder.layoutParams?.let { layout.layoutParams = it }
                } else {
                    layout.visibility = View.GONE
                    // Zero size removes the hidden row's space as well. A recycled holder gets
                    // its first params back when it is later made VISIBLE.
                    layout.layoutParams = ViewGroup.LayoutParams(0, 0)
                }
            } else {
                // A season mismatch hides the row without looking at the episode.
                layout.visibility = View.GONE
                layout.layoutParams = ViewGroup.LayoutParams(0, 0)
            }
        }

        // A new listener with this row's bean is set on each bind, so a recycled view never holds
        // an earlier row's bean.
        holder.itemView.setOnClickListener(ClickDispatcher(this, 11, t))
    }

    /**
     * attachToRoot is false, so RecyclerView adds the view itself, while parent still provides its
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.text_with_icon, parent, false)
        )
    }

    /**
     * Caches the row's views. It also keeps the row layout's first layout params, so a row hidden
     * with zero size can be shown again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: MaterialTextView = view.findViewById(R.id.text_view)
        val imageView: ImageView = view.findViewById(R.id.icon_view)
        val layout: LinearLayout = view.findViewById(R.id.linearLayout)
        /**
         * Read once when the holder is built, before any bind replaces the params with a 0 by 0
         * set. This is the copy that onBindViewHolder puts back when the row is shown.
         */
        val layoutParams: ViewGroup.LayoutParams? = layout.layoutParams
    }
}
