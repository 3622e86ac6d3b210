package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.bean.SubtitleBeans
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.android.material.textview.MaterialTextView
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.net.URLDecoder

/**
 * Subtitle list of the ExoPlayer screen. A chosen subtitle is downloaded into the cache when
 * needed and added to the playing item through [PlayViewExo2.addExternalSubtitle]; the download
 * and upload steps live in the per-source callbacks of this package.
 */
class SubtitleAdapterExo(
    private val trackList: ArrayList<SubtitleBean>,
    private val player: ExoPlayer?,
    val playView: PlayViewExo2,
    val data: Any?
) : RecyclerView.Adapter<SubtitleAdapterExo.ViewHolder>() {

    // Gets false while a download is pending and true once the subtitle is usable.
    var itemClickListener: OnItemClickBoolListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: MaterialTextView = view.findViewById(R.id.subtitle_title)
        val iconView: ImageView = view.findViewById(R.id.subtitle_enable)
        val containerView: LinearLayout = view.findViewById(R.id.subSifByNumContainer)
        /**
         * Kept from the inflated layout so that a row hidden with 0x0 params can get its own size
         * back when it is bound again.
         */
        val containerParams: ViewGroup.LayoutParams? = containerView.layoutParams
    }

    /**
     * Adds the chosen subtitle to the player, downloading it into the cache first unless the
     * source type is "local". A source type that matches no branch does nothing.
     */
    fun loadSubtitle(
        it: SubtitleBean,
        sourceId: String,
        sourceType: String
    ) {
        // The source types are compared exactly and case-sensitively, so "smb" or "aliyun" falls
        // through every branch.
        if (sourceType == "alist") {
            val subtitleName = it.name
            val filePath = it.path
            // A name that resolves outside the cache directory, such as "../x.srt", ends the load
            // here and the listener is never called.
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            if (NameTools.fileExists(cacheFileName)) {
                itemClickListener?.onItemClick(true)
                playView.runOnUiThread(ExoSubtitleRunnable(this, cacheFileName, 3))
                attachSubtitle(subtitleName, cacheFileName)
            } else {
                // 查询alist配置
                val alistConfig = AppDatabase.getDatabase(playView).getVideoSourceDao().findSourceByName(sourceId)
                    ?: return
                // The listener hears false only once the source is found, so a missing source
                // never leaves it waiting.
                itemClickListener?.onItemClick(false)
                // The part before the first "*" is the AList address.
                val realId = alistConfig.id.split("*")[0]
                // Only the file path is set in the lookup body.
                val bodyText = GetAListFileBean(null, null, filePath, null, false)
                val body = GsonBuilder().create().toJson(bodyText)
                // The call is asynchronous; SubtitleUrlCallback carries the download and the apply
                // step on from here.
                OkHttpUtil.postJsonWithTokenAsync(
                    Api.aListGetUrl(realId),
                    body,
                    alistConfig.token,
                    SubtitleUrlCallback(this, cacheFileName, subtitleName)
                )
            }
        } else if (sourceType == "onedrive") {
            val subtitleName = it.name
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            if (NameTools.fileExists(cacheFileName)) {
                itemClickListener?.onItemClick(true)
                playView.runOnUiThread(ExoSubtitleRunnable(this, cacheFileName, 0))
                attachSubtitle(subtitleName, cacheFileName)
            } else {
                // The listener is told false before the request is queued, so it is already
                // waiting when the callback reports back.
                itemClickListener?.onItemClick(false)
                // The item's path is the download address itself.
                OkHttpUtilForVideoDetail.getInstance()
                    .enqueueGetPlain(it.path, OneDriveSubtitleCallback(this, cacheFileName, subtitleName))
            }
        } else if (sourceType == "local") {
            // A local file is used from its own path, with no cache copy.
            playView.runOnUiThread(ExoSubtitleRunnable(this, it.path, 2))
            attachSubtitle(it.name, it.path)
            // For a local file the listener hears true only after the subtitle is applied and
            // recorded.
            itemClickListener?.onItemClick(true)
        } else if (sourceType == "SMB") {
            val subtitleName = it.name
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            if (NameTools.fileExists(cacheFileName)) {
                applySmbSubtitle(cacheFileName)
                attachSubtitle(subtitleName, cacheFileName)
            } else {
                itemClickListener?.onItemClick(false)
                val download = SubtitleSmbDownload(this, it.path, cacheFileName, subtitleName)
                // The download runs on IO in a scope of its own, not bound to the screen's
                // lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    download.download()
                }
            }
        } else if (sourceType == "webdav") {
            val subtitleName = it.name
            val filePath = it.path
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            if (NameTools.fileExists(cacheFileName)) {
                // The cached file is applied on the calling thread, not posted to the UI thread.
                WebdavSubtitleApply(this, cacheFileName).run()
                attachSubtitle(subtitleName, cacheFileName)
            } else {
                // 从webdav下载, the source is looked up on IO
                CoroutineScope(Dispatchers.IO).launch {
                    downloadSubtitleWebdav(this@SubtitleAdapterExo, sourceId, filePath, cacheFileName, subtitleName)
                }
            }
        } else if (sourceType == "AliYun") {
            val subtitleName = it.name
            val cacheFileName = cacheFilePath(subtitleName) ?: return
            if (NameTools.fileExists(cacheFileName)) {
                itemClickListener?.onItemClick(true)
                playView.runOnUiThread(ExoSubtitleRunnable(this, cacheFileName, 1))
                attachSubtitle(subtitleName, cacheFileName)
            } else {
                // 查询阿里源配置
                val aliConfig = AppDatabase.getDatabase(playView).getVideoSourceDao().findSourceByName(sourceId)
                    ?: return
                // The listener is told false only after the source has been found.
                itemClickListener?.onItemClick(false)
                // The source's path is the drive id and the item's path the file id; the item's
                // token is sent, not the source's.
                val bodyText = mapOf(
                    "drive_id" to aliConfig.path,
                    "file_id" to it.path
                )
                val body = GsonBuilder().create().toJson(bodyText)
                OkHttpUtil.postJsonWithTokenAsync(
                    Api.aliDownloadUrl,
                    body,
                    it.token,
                    AliYunSubtitleCallback(this, cacheFileName, subtitleName)
                )
            }
        } else if (sourceType == "emby" || sourceType == "jellyfin") {
            // Emby and Jellyfin items carry their own address, token and video id, so the source
            // id is not needed.
            fetchEmbySubtitle(it.name, it.path, it.token, it.videoId)
        }
    }

    /**
     * Emby字幕加载. The video id prefixes the cache name, so equal subtitle names of different
     * videos get separate files.
     */
    fun fetchEmbySubtitle(
        subtitleName: String,
        filePath: String,
        token: String,
        videoId: String
    ) {
        // There is no separator: video "123" with "en.srt" gives "<cache>/123en.srt".
        val cacheFileName = cacheFilePath("$videoId$subtitleName") ?: return
        if (NameTools.fileExists(cacheFileName)) {
            itemClickListener?.onItemClick(true)
            playView.runOnUiThread(ExoSubtitleRunnable(this, cacheFileName, 4))
        } else {
            itemClickListener?.onItemClick(false)
            OkHttpUtilForVideoDetail.getInstance()
                .enqueueGetWithAuth(filePath, token, EmbySubtitleCallback(this, cacheFileName, subtitleName))
        }
    }

    /**
     * Builds the cache path for a subtitle file name and returns null when the resolved path would
     * fall outside the cache directory.
     */
    private fun cacheFilePath(fileName: String): String? {
        val cacheDir = NameTools.getCacheDirectory(playView)
        // The path is returned as built; only the check below uses the canonical forms.
        val path = "$cacheDir${File.separator}$fileName"
        // Canonical forms resolve ".." and symbolic links, so the comparison sees where the file
        // really lands.
        val baseDir = File(cacheDir).canonicalFile
        val target = File(path).canonicalFile
        // Appending the separator keeps a sibling such as "cache2" from passing the prefix test.
        // It also rejects the cache directory itself, as an empty name would give.
        return if (target.path.startsWith(baseDir.path + File.separator)) path else null
    }

    /**
     * Marks this subtitle as the selected one in the item's stored JSON list and writes the record
     * to the database. Entries are matched by name; an unknown name is added with its path.
     */
    fun attachSubtitle(
        subtitleName: String,
        subtitlePath: String
    ) {
        // Data of any other type, or null, leaves the database untouched.
        if (data is TvData) {
            data.subtitlePath = selectSubtitle(data.subtitlePath, subtitleName, subtitlePath)
            AppDatabase.getDatabase(playView).getTvDataDao().updateTv(data)
        }
        if (data is MovieData) {
            data.subtitlePath = selectSubtitle(data.subtitlePath, subtitleName, subtitlePath)
            AppDatabase.getDatabase(playView).getMovieDataDao().updateMovie(data)
        }
    }

    /**
     * Clears every select flag and then sets one, so the list ends with exactly one selected
     * entry. Among duplicate names only the first is selected.
     */
    private fun selectSubtitle(
        stored: String,
        subtitleName: String,
        subtitlePath: String
    ): String {
        // An empty string means nothing is stored yet.
        val list = if (stored.isNotEmpty()) {
            // The stored text has to be a JSON list of SubtitleBean; malformed text throws here.
            GsonBuilder().create().fromJson(stored, SubtitleBeans::class.java)
        } else {
            SubtitleBeans()
        }
        for (i in list) {
            i.select = false
        }
        // Entries are matched by name only, so an entry already stored keeps its old path.
        val thisSubtitle = list.find { it.name == subtitleName }
        if (thisSubtitle != null) {
            thisSubtitle.select = true
        } else {
            list.add(SubtitleBean(subtitleName, subtitlePath, true))
        }
        return GsonBuilder().create().toJson(list)
    }

    override fun getItemCount(): Int {
        return trackList.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The icon is hidden on every bind.
        holder.iconView.isVisible = false
        val item = trackList[position]
        // The decode turns "+" into a space. A stray "%" throws IllegalArgumentException, and the
        // raw name is shown instead.
        try {
            // 使用UTF-8编码解码字符串
            holder.titleView.text = URLDecoder.decode(item.name, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
            holder.titleView.text = item.name
        }
        // 字幕按集数显示
        if (data is TvData) {
            val container = holder.containerView
            // For a TV item, only subtitles whose parsed season and episode both match the current
            // episode are shown.
            if (NameTools.parseSeasonNumber(item.name) == data.tvSeason && NameTools.parseEpisodeNumber(item.name) == data.tvEpisode) {
                container.visibility = View.VISIBLE
                // Rows are recycled, so a row hidden earlier gets its saved params back here.
                holder.containerParams?.let { container.layoutParams = it }
            } else {
                container.visibility = View.GONE
                // 0x0 params go with GONE so a hidden row takes no room.
                container.layoutParams = ViewGroup.LayoutParams(0, 0)
            }
        }
        holder.itemView.setOnClickListener(ClickDispatcher(this, 12, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The parent supplies the layout params; RecyclerView attaches the view itself, so
        // attachToRoot stays false.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.subtitle_item, parent, false)
        return ViewHolder(view)
    }
}
