/*
 * Lists subtitle tracks for a playing video in a RecyclerView and, when one is chosen, gets that
 * subtitle file and attaches it to a libVLC MediaPlayer. loadSubtitle picks a route by the source
 * type string. Local files are attached where they are. SMB, WebDAV, AList, AliYun and Emby or
 * Jellyfin subtitles are taken from the app cache when a file with that name already exists;
 * otherwise they are downloaded on a background thread and written into the cache. Every cache
 * path is built by cacheFilePath. The registered OnItemClickBoolListener is told false when a
 * download starts and true once the file is usable. Most routes then call saveSubtitleSelection,
 * which marks the subtitle as selected in the JSON subtitle list of the TvData or MovieData record
 * and writes that record back through its DAO.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.AliYunDownloadInfo
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.bean.SubtitleBeans
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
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
import org.videolan.libvlc.MediaPlayer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder

/**
 * data is generic. Only saveSubtitleSelection and onBindViewHolder look at it, through `is TvData`
 * and `is MovieData` checks, so any other type gets no episode filtering and no saved selection.
 * player may be null, and then every addSlave call is skipped through the safe call.
 */
class SubtitleAdapterVlc<T>(
    private val trackList: ArrayList<SubtitleBean>,
    val player: MediaPlayer?,
    val activity: PlayViewVlc,
    val data: T
) : RecyclerView.Adapter<SubtitleAdapterVlc.ViewHolder>() {

    /**
     * Receives false just before a download starts and true when the subtitle file is ready to
     * attach. In the WebDAV route it also receives true after an exception. Most calls come from
     * OkHttp or coroutine IO threads, not the main thread.
     */
    @JvmField var itemClickListener: OnItemClickBoolListener? = null
    fun setItemClickListener(listener: OnItemClickBoolListener) {
        this.itemClickListener = listener
    }

    /**
     * Looks up the three views of one subtitle_item row once, when the holder is created, so
     * rebinding does not repeat findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: MaterialTextView = view.findViewById(R.id.subtitle_title)
        val iconView: ImageView = view.findViewById(R.id.subtitle_enable)
        val containerView: LinearLayout = view.findViewById(R.id.subSifByNumContainer)
        /**
         * Captured at construction, before any bind can replace it. The hidden-row branch assigns
         * a new LayoutParams object instead of changing this one, so this reference keeps the
         * inflated size and can be put back when the row becomes visible again.
         */
        val containerParams: ViewGroup.LayoutParams? = containerView.layoutParams
    }

    /**
     * Dispatches on sourceType with exact, case-sensitive string matches ("alist", "local", "SMB",
     * "webdav", "AliYun", "emby", "jellyfin"). Any other value does nothing. sourceId is the
     * source name used to look up the VideoSource row for AList, WebDAV and AliYun.
     */
    fun loadSubtitle(
        it: SubtitleBean,
        sourceId: String,
        sourceType: String
    ) {
        // AList route: look for a cached copy first; on a miss, ask the AList server for the
        // file's raw URL, then download from that URL.
        if (sourceType == "alist") {
            val subtitleName = it.name
            val filePath = it.path
            // A null result means the subtitle name would resolve outside the cache directory, so
            // the whole load is abandoned without telling the listener anything.
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            // A cache hit skips the network entirely. The player attach is posted to the UI
            // thread, but the selection is saved at once on the calling thread.
            if (NameTools.fileExists(cacheFileName)) {
                itemClickListener?.onItemClick(true)
                activity.runOnUiThread {
                    try {
                        player?.addSlave(0, cacheFileName, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Saves the item's own name, unlike the download branch below, which saves the
                // name returned by the server.
                saveSubtitleSelection(subtitleName, cacheFileName)
            } else {
                // 查询alist配置
                val alistConfig: VideoSource = AppDatabase.getDatabase(activity).getVideoSourceDao().findSourceByName(sourceId)
                    ?: return
                // Reached only after the source config is found. A source name with no matching
                // row returns before the listener is notified.
                itemClickListener?.onItemClick(false)
                // The stored id may carry a suffix after "*". For example, an id of "3*movies"
                // gives realId "3", which is what Api.aListGetUrl is built from.
                val realId = alistConfig.id.split("*")[0] // 得到alist源id
                // Only the file path is set in the request body. The other fields are null and the
                // last flag is false.
                val bodyText =
                    GetAListFileBean(null, null, filePath, null, false)
                val api = Api.aListGetUrl(realId)
                val body = GsonBuilder()
                    .create()
                    .toJson(bodyText)
                // Sends the JSON body with the token of the matching AList source. The callbacks
                // run on OkHttp's thread, not on the UI thread.
                OkHttpUtil.postJsonWithTokenAsync(
                    api,
                    body,
                    alistConfig.token,
                    object :
                        Callback {
                        // Network failures are dropped, so the listener stays at the false it was
                        // given above.
                        override fun onFailure(
                            call: Call,
                            e: IOException
                        ) {

                        }

                        override fun onResponse(
                            call: Call,
                            response: Response
                        ) {
                            // If the body is null or not valid JSON, the reply is ignored and the
                            // listener stays at false.
                            val aListFileDetailBean: AListFileDetailBean =
                                try {
                                    GsonBuilder()
                                        .create()
                                        .fromJson(response.body?.string(), AListFileDetailBean::class.java)
                                } catch (e: Exception) {
                                    null
                                } ?: return

                            // Only an AList payload code of 200 goes on to the download. Any other
                            // code ends silently.
                            if (aListFileDetailBean.code == 200) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The download is enqueued as a second asynchronous request
                                    // against raw_url. The coroutine only performs the enqueue
                                    // call, and the transfer itself completes in this callback.
                                    OkHttpUtilForVideoDetail.getInstance()
                                        .enqueueGetPlain(
                                            aListFileDetailBean.data.raw_url,
                                            object :
                                                Callback {
                                                override fun onFailure(
                                                    call: Call,
                                                    e: IOException
                                                ) {
                                                }

                                                override fun onResponse(
                                                    call: Call,
                                                    response: Response
                                                ) {
                                                    // A non-success HTTP status closes the response and
                                                    // returns before the cache file is created, so no
                                                    // partial file is left to be taken for a cache hit
                                                    // later.
                                                    if (!response.isSuccessful) {
                                                        response.close()
                                                        return
                                                    }
                                                    // The body is forced non-null here. The stream is
                                                    // copied in 1024-byte chunks, and the running total
                                                    // is only logged.
                                                    val input =
                                                        response.body!!.byteStream()
                                                    var downloadedBytes : Long = 0
                                                    var bytesRead: Int
                                                    val buffer = ByteArray(1024)
                                                    // 解析本次下载任务保存到设备的地址
                                                    val saveFile = File(cacheFileName)
                                                    // FileOutputStream truncates an existing file
                                                    // anyway. Creating it first just makes sure the file
                                                    // exists before it is opened.
                                                    if (!saveFile.exists()) {
                                                        saveFile.createNewFile()
                                                    }
                                                    val fos =
                                                        FileOutputStream(
                                                            saveFile
                                                        )
                                                    // read returns -1 at end of stream, which is the
                                                    // only exit from this loop. A 2500-byte file takes
                                                    // three reads of 1024, 1024 and 452 bytes.
                                                    while (true) {
                                                        bytesRead =
                                                            input.read(buffer)
                                                        if (bytesRead == -1) {
                                                            break
                                                        }
                                                        fos.write(
                                                            buffer,
                                                            0,
                                                            bytesRead
                                                        )
                                                        downloadedBytes += bytesRead.toLong()
                                                        Log.d(
                                                            "下载状态",
                                                            "下载$downloadedBytes"
                                                        )
                                                    }
                                                    // Signals readiness after the last chunk is written
                                                    // but before the streams are closed.
                                                    itemClickListener?.onItemClick(true)
                                                    Log.d(
                                                        "下载状态",
                                                        "下载完成$cacheFileName"
                                                    )
                                                    input.close()
                                                    fos.close()
                                                    // addSlave is posted to the UI thread. The true flag
                                                    // asks the player to select the new track as it is
                                                    // added.
                                                    activity.runOnUiThread {
                                                        try {
                                                            player?.addSlave(0, cacheFileName, true)
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                    // The name recorded in the selection list is the one
                                                    // the AList server returned, so a later match by
                                                    // name in saveSubtitleSelection depends on that
                                                    // value.
                                                    saveSubtitleSelection(
                                                        aListFileDetailBean.data.name,
                                                        cacheFileName
                                                    )
                                                }
                                            })
                                }
                            }
                        }
                    })
            }
        } else if (sourceType == "local") {
            // Local files are attached straight from their own path. Nothing is copied into the
            // cache, so the saved path is the original file path.
            val subtitleName = it.name
            val filePath = it.path
            activity.runOnUiThread {
                try {
                    player?.addSlave(0, filePath, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The listener is told true at once, since there is no download to wait for.
            itemClickListener?.onItemClick(true)
            saveSubtitleSelection(subtitleName, filePath)
        } else if (sourceType == "SMB") {
            // SMB route: the cached copy is keyed by the subtitle name alone, as in the AList
            // route.
            val subtitleName = it.name
            val filePath = it.path
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            if (NameTools.fileExists(cacheFileName)) {
                itemClickListener?.onItemClick(true)
                // Unlike the AList hit, this attach runs on the calling thread rather than being
                // posted to the UI thread.
                try {
                    player?.addSlave(0, cacheFileName, true)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                saveSubtitleSelection(subtitleName, cacheFileName)
            } else {
                // False is sent before the coroutine starts, so the UI sees the loading state
                // before any SMB I/O.
                itemClickListener?.onItemClick(false)
                // The jcifs stream reads are blocking, so the whole copy runs on Dispatchers.IO.
                // Any exception inside is printed, and the listener is left at false.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // 创建 SmbFile 对象
                        val smbFile = SmbFile(filePath)
                        // 创建输入流
                        val smbFileInputStream = SmbFileInputStream(smbFile)
                        // SmbFile is built from the item's path, so that path must be a full smb
                        // URL that jcifs can open.
                        val saveFile = File(cacheFileName)
                        if (!saveFile.exists()) {
                            saveFile.createNewFile()
                        }
                        val fos =
                            FileOutputStream(
                                saveFile
                            )


                        // 读取字节数据并处理
                        val buffer = ByteArray(1024)

                        var bytesRead: Int
                        // The same chunked copy as the HTTP routes, with no byte counting.
                        while (true) {
                            bytesRead = smbFileInputStream.read(buffer)
                            if (bytesRead == -1) {
                                break
                            }
                            fos.write(
                                buffer,
                                0,
                                bytesRead
                            )
                        }
                        // As in the AList route, true is sent before the streams are closed.
                        itemClickListener?.onItemClick(true)

                        // 关闭输入流
                        smbFileInputStream.close()
                        fos.close()
                        // The toast and the attach run together on the main dispatcher. The
                        // selection is saved only after this block returns, back on the IO thread.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.please_finishWriting),
                                Toast.LENGTH_LONG
                            ).show()
                            try {
                                player?.addSlave(0, cacheFileName, true)

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The selection is saved only after the copy, toast and attach have all
                        // finished without an exception.
                        saveSubtitleSelection(subtitleName, cacheFileName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (sourceType == "webdav") {
            // WebDAV route: unlike AList and AliYun, the config lookup, the request and the copy
            // all run inside one IO coroutine.
            val subtitleName = it.name
            val filePath = it.path
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            if (NameTools.fileExists(cacheFileName)) {
                itemClickListener?.onItemClick(true)
                // The cache hit attaches on the calling thread, as in the SMB route.
                try {
                    player?.addSlave(0, cacheFileName, true)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                saveSubtitleSelection(subtitleName, cacheFileName)
            } else {
                // 查询webdav配置
                CoroutineScope(Dispatchers.IO).launch {
                    // A missing source config ends the coroutine before the listener hears
                    // anything.
                    val webdavConfig: VideoSource = AppDatabase.getDatabase(activity).getVideoSourceDao().findSourceByName(sourceId)
                        ?: return@launch
                    // Unlike the other routes, the listener notifications here are moved to the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        itemClickListener?.onItemClick(false)
                    }
                    try {
                        // 发起网络请求（切换到IO线程）
                        val response =
                            withContext(Dispatchers.IO) {
                                // This is a blocking call, already on IO, that uses the source's
                                // account and pass as Basic credentials. An exception it throws
                                // lands in the catch below.
                                OkHttpUtil.getWithBasicAuth(
                                    filePath,
                                    webdavConfig.account,
                                    webdavConfig.pass
                                )

                            }
                        // A non-success status writes nothing and sends no further signal, so the
                        // listener stays at false.
                        if (response.isSuccessful) {
                            // A null body returns before the cache file is created.
                            val input = response.body?.byteStream() ?: return@launch
                            var bytesRead: Int
                            val buffer = ByteArray(1024)
                            // 解析本次下载任务保存到设备的地址
                            val saveFile = File(cacheFileName)
                            if (!saveFile.exists()) {
                                saveFile.createNewFile()
                            }
                            val fos =
                                FileOutputStream(
                                    saveFile
                                )
                            while (true) {
                                bytesRead =
                                    input.read(buffer)
                                if (bytesRead == -1) {
                                    break
                                }
                                fos.write(
                                    buffer,
                                    0,
                                    bytesRead
                                )

                            }
                            // True is sent on the main thread before the streams are closed and
                            // the player is attached.
                            withContext(Dispatchers.Main) {
                                itemClickListener?.onItemClick(true)
                            }

                            input.close()
                            fos.close()
                            // The attach is posted to the UI thread, and the selection is then
                            // saved from the IO coroutine.
                            activity.runOnUiThread {
                                try {
                                    player?.addSlave(0, cacheFileName, true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            saveSubtitleSelection(subtitleName, cacheFileName)
                        }
                    } catch (e: Exception) {
                        // Any failure from the lookup, request or copy ends here. The list is
                        // redrawn and the listener is set back to true, so the loading state does
                        // not stay on.
                        e.printStackTrace()
                        activity.runOnUiThread {
                            notifyDataSetChanged()
                        }
                        itemClickListener?.onItemClick(true)
                    }
                }


            }
        } else if (sourceType == "AliYun") {
            // AliYun route: first asks for a download URL using the item's own token, then fetches
            // the file from that URL.
            val subtitleName = it.name
            val filePath = it.path
            // The share token is carried by the SubtitleBean itself, not read from the source
            // config.
            val shareToken = it.token
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            if (NameTools.fileExists(cacheFileName)) {
                itemClickListener?.onItemClick(true)
                activity.runOnUiThread {
                    try {
                        player?.addSlave(0, cacheFileName, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                saveSubtitleSelection(subtitleName, cacheFileName)
            } else {
                // 查询阿里源配置
                val alistConfig: VideoSource = AppDatabase.getDatabase(activity).getVideoSourceDao().findSourceByName(sourceId)
                    ?: return
                // As in the AList route, an unknown source name returns before the listener is
                // told false.
                itemClickListener?.onItemClick(false)
                // The config's path field is sent as drive_id, and the item's path is sent as
                // file_id.
                val bodyText = mapOf(
                    "drive_id" to alistConfig.path,
                    "file_id" to filePath
                )
                val urls = Api.aliDownloadUrl
                val body = GsonBuilder()
                    .create()
                    .toJson(bodyText)
                // Authenticates with the item's share token, while the config only supplies
                // drive_id.
                OkHttpUtil.postJsonWithTokenAsync(
                    urls,
                    body,
                    shareToken,
                    object :
                        Callback {
                        override fun onFailure(
                            call: Call,
                            e: IOException
                        ) {}

                        override fun onResponse(
                            call: Call,
                            response: Response
                        ) {
                            // An unreadable or null body is treated as no reply, and the callback
                            // ends with the listener still at false.
                            val aliYunDownloadInfo: AliYunDownloadInfo =
                                try {
                                    GsonBuilder()
                                        .create()
                                        .fromJson(response.body?.string(), AliYunDownloadInfo::class.java)
                                } catch (e: Exception) {
                                    null
                                } ?: return
                            // 链接，可能是空，外面设一层判空
                            val urls = aliYunDownloadInfo.url
                            // Both a null url and an empty url stop here, with no download and no
                            // signal.
                            if (urls != null) {
                                if (urls.isNotEmpty()) {

                                    CoroutineScope(Dispatchers.IO).launch {
                                        OkHttpUtilForVideoDetail.getInstance()
                                            .enqueueGetPlain(
                                                urls,
                                                object :
                                                    Callback {
                                                    override fun onFailure(
                                                        call: Call,
                                                        e: IOException
                                                    ) {
                                                    }

                                                    override fun onResponse(
                                                        call: Call,
                                                        response: Response
                                                    ) {
                                                        // A non-success status closes the response and
                                                        // returns before the cache file exists.
                                                        if (!response.isSuccessful) {
                                                            response.close()
                                                            return
                                                        }
                                                        val input =
                                                            response.body!!.byteStream()
                                                        var downloadedBytes : Long = 0
                                                        var bytesRead: Int
                                                        val buffer = ByteArray(1024)
                                                        // 解析本次下载任务保存到设备的地址
                                                        val saveFile = File(cacheFileName)
                                                        if (!saveFile.exists()) {
                                                            saveFile.createNewFile()
                                                        }
                                                        val fos =
                                                            FileOutputStream(
                                                                saveFile
                                                            )
                                                        while (true) {
                                                            bytesRead =
                                                                input.read(buffer)
                                                            if (bytesRead == -1) {
                                                                break
                                                            }
                                                            fos.write(
                                                                buffer,
                                                                0,
                                                                bytesRead
                                                            )
                                                            downloadedBytes += bytesRead.toLong()
                                                            Log.d(
                                                                "下载状态",
                                                                "下载$downloadedBytes"
                                                            )
                                                        }
                                                        // True is sent after the copy loop ends, before the
                                                        // streams are closed.
                                                        itemClickListener?.onItemClick(true)
                                                        Log.d(
                                                            "下载状态",
                                                            "下载完成$cacheFileName"
                                                        )
                                                        input.close()
                                                        fos.close()
                                                        activity.runOnUiThread {
                                                            try {
                                                                player?.addSlave(0, cacheFileName, true)
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                            }
                                                        }
                                                        // Unlike the AList download, this records the item's
                                                        // own subtitle name rather than a name from the
                                                        // server.
                                                        saveSubtitleSelection(
                                                            subtitleName,
                                                            cacheFileName
                                                        )
                                                    }
                                                })
                                    }
                                }
                            }
                        }
                    })
            }
        } else if (sourceType == "emby" || sourceType == "jellyfin") {
            // Emby and Jellyfin share one loader. It uses the item's token for auth and its
            // videoId to key the cache file.
            loadEmbySubtitle(it.name,
                it.path, it.token, it.videoId)
        }
    }

    /**
     * Joins the name onto the cache directory, then compares canonical paths. A name such as
     * "a.srt" gives "<cache>/a.srt", which starts with "<cache>/", so the joined path is returned.
     * "../a.srt" resolves to the parent directory and gives null. An empty name resolves to the
     * directory itself, which lacks the trailing separator, so it also gives null.
     */
    private fun cacheFilePath(fileName: String): String? {
        val cacheDir = NameTools.getCacheDirectory(activity)
        val path = "$cacheDir${File.separator}$fileName"
        val baseDir = File(cacheDir.toString()).canonicalFile
        val target = File(path).canonicalFile
        // The non-canonical joined path is returned, not the canonical form used for the check.
        return if (target.path.startsWith(baseDir.path + File.separator)) path else null
    }

    /**
     * Rewrites the subtitlePath JSON so that exactly one entry is selected, then writes the record
     * through its DAO on the calling thread. Records that are neither TvData nor MovieData are
     * left untouched.
     */
    private fun saveSubtitleSelection(
        subtitleName: String,
        cacheFileName: String
    ) {
        // The TvData and MovieData branches are identical apart from the DAO used for the final
        // update.
        if (data is TvData) {
            // An empty string means no list has been stored yet, and it is handled by the else
            // branch instead of being parsed.
            if (data.subtitlePath.isNotEmpty()) {
                val list =
                    Gson()
                        .fromJson(data.subtitlePath, SubtitleBeans::class.java)
                // Every entry is cleared first, so selecting a new subtitle deselects the previous
                // one.
                for (i in list) {
                    i.select = false
                }
                // Entries are matched by name only. An existing entry keeps its stored path even
                // when cacheFileName differs.
                val thisSubtitle =
                    list.find { it.name == subtitleName }
                if (thisSubtitle != null) {
                    thisSubtitle.select = true
                } else {
                    // An unknown name is appended as a new selected entry. For example, the list
                    // [a(selected), b] with the name "c" becomes [a, b, c(selected)].
                    list.add(
                        SubtitleBean(
                            subtitleName,
                            cacheFileName,
                            true
                        )
                    )
                }
                // The whole list is serialized again and replaces the stored string.
                data.subtitlePath = GsonBuilder().create().toJson(
                    list
                )
            } else {
                // The first saved subtitle starts a one-element list holding the selected entry.
                val beans = mutableListOf<SubtitleBean>()
                beans.add(
                    SubtitleBean(
                        subtitleName,
                        cacheFileName,
                        true
                    )
                )
                data.subtitlePath = GsonBuilder().create().toJson(beans)
            }
            // Persists the changed TvData at once. Callers run this on OkHttp, IO, UI or calling
            // threads, depending on the route.
            AppDatabase.getDatabase(activity).getTvDataDao().updateTv(data)
        }
        // Same steps as the TvData branch, applied to a MovieData record.
        if (data is MovieData) {
            if (data.subtitlePath.isNotEmpty()) {
                val list =
                    Gson()
                        .fromJson(data.subtitlePath, SubtitleBeans::class.java)
                for (i in list) {
                    i.select = false
                }
                val thisSubtitle =
                    list.find { it.name == subtitleName }
                if (thisSubtitle != null) {
                    thisSubtitle.select = true
                } else {
                    list.add(
                        SubtitleBean(
                            subtitleName,
                            cacheFileName,
                            true
                        )
                    )
                }
                data.subtitlePath = GsonBuilder().create().toJson(
                    list
                )
            } else {
                val beans = mutableListOf<SubtitleBean>()
                beans.add(
                    SubtitleBean(
                        subtitleName,
                        cacheFileName,
                        true
                    )
                )
                data.subtitlePath = GsonBuilder().create().toJson(beans)
            }
            // Persists the changed MovieData at once, in the same way as updateTv.
            AppDatabase.getDatabase(activity).getMovieDataDao().updateMovie(data)
        }
    }


    /**
     * Counts every track, including TvData rows that onBindViewHolder later hides.
     */
    override fun getItemCount(): Int {
        return trackList.size
    }


    /**
     * Shows the URL-decoded name and, for TV data, hides subtitles that belong to another episode.
     * Each bind replaces the click listener with one for this row's item.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // 获取要使用的实例
        val textView = holder.titleView
        val imageView = holder.iconView
        // The enable icon is hidden on every bind, and nothing in this adapter shows it again.
        imageView.isVisible = false
        val item = trackList[position]
        // Names may be URL-encoded. "ep%201.srt" is shown as "ep 1.srt", and a name that cannot be
        // decoded is shown raw.
        try {
            // 使用UTF-8编码解码字符串
            val decodedStringFinish =
                URLDecoder.decode(
                    item.name,
                    "UTF-8"
                )
            textView.text = decodedStringFinish
        } catch (e: Exception) {
            e.printStackTrace()
            textView.text = item.name
        }
        // 字幕按集数显示
        if (data is TvData) {
            // Both the season and the episode parsed from the file name must equal the record's
            // current tvSeason and tvEpisode for the row to be shown.
            val videoNumList = NameTools.parseSeasonNumber(item.name)
            val tvSeason = data.tvSeason
            val container = holder.containerView
            if (videoNumList == tvSeason && NameTools.parseEpisodeNumber(item.name) == data.tvEpisode) {
                container.visibility = View.VISIBLE
                // Puts back the params captured when the holder was created, undoing any 0x0 size
                // left from an earlier bind of a hidden row.
                holder.containerParams?.let { container.layoutParams = it }
            } else {
                container.visibility = View.GONE
                // A hidden row is also given a 0x0 layout size. The visible branch restores the
                // original layout parameters.
                container.layoutParams =
                    ViewGroup.LayoutParams(0, 0)
            }
        }

        // 为每个 item 设置点击监听器
        holder.itemView.setOnClickListener {
            // Kind 13 takes the source id and type from data, or loads from the media server when
            // data is null.
            ClickDispatcher(this@SubtitleAdapterVlc, 13, item).onClick(it)
        }


    }



    /**
     * Each row is inflated from subtitle_item without attaching it, so RecyclerView can add it
     * itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflating with the parent supplies the layout params that ViewHolder.containerParams
        // keeps.
        val view = LayoutInflater.from(parent.context)
            .inflate(
            R.layout.subtitle_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    /**
     * Emby字幕加载
     */
    fun loadEmbySubtitle(
        subtitleName: String,
        filePath: String,
        token: String,
        videoId: String
    ) {
        // The video id is prefixed to the name, so two videos with subtitles of the same name get
        // separate cache files. A null result abandons the load silently.
        val cacheFileName = cacheFilePath("$videoId$subtitleName") ?: return
        // On a cache hit the file is attached but saveSubtitleSelection is not called, unlike in
        // the other routes.
        if (NameTools.fileExists(cacheFileName)) {
            itemClickListener?.onItemClick(true)
            activity.runOnUiThread {
                try {
                    player?.addSlave(0, cacheFileName, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // False is sent before the request. The request's onFailure does nothing, so a network
            // failure leaves it there.
            itemClickListener?.onItemClick(false)
            // The GET sends the item's token for authentication and completes on OkHttp's callback
            // thread.
            OkHttpUtilForVideoDetail.getInstance()
                .enqueueGetWithAuth(
                    filePath,
                    token,
                    object : Callback {
                        override fun onFailure(
                            call: Call,
                            e: IOException
                        ) {}

                        override fun onResponse(
                            call: Call,
                            response: Response
                        ) {
                            // The body is forced non-null. A non-successful HTTP status ends the
                            // callback before anything is written.
                            if (!response.isSuccessful) {
                                response.close()
                                return
                            }
                            val input =
                                response.body!!.byteStream()
                            // The counter is only used for the progress log.
                            var downloadedBytes : Long = 0
                            val buffer = ByteArray(1024)
                            var bytesRead: Int// 解析本次下载任务保存到设备的地址
                            val saveFile =
                                File(cacheFileName)
                            if (!saveFile.exists()) {
                                saveFile.createNewFile()
                            }
                            val fos =
                                FileOutputStream(saveFile)
                            while (true) {
                                bytesRead = input.read(buffer)
                                if (bytesRead == -1) {
                                    break
                                }
                                fos.write(
                                    buffer,
                                    0,
                                    bytesRead
                                )
                                downloadedBytes += bytesRead.toLong()
                                Log.d(
                                    "下载状态",
                                    "下载$downloadedBytes"
                                )
                            }
                            // True is sent once the copy loop ends, before the streams are closed.
                            itemClickListener?.onItemClick(true)
                            Log.d(
                                "下载状态",
                                "下载完成$cacheFileName"
                            )
                            input.close()
                            fos.close()
                            // Here the selection is saved inside the UI-thread block, after the
                            // attach, instead of on the callback thread.
                            activity.runOnUiThread {
                                try {
                                    player?.addSlave(0, cacheFileName, true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                saveSubtitleSelection(subtitleName, cacheFileName)
                            }
                        }
                    })
        }
    }

}
