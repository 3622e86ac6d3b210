/*
 * Shows the detail page of a movie or TV show stored in the local Room database, and starts
 * playback of it. handleIntent (from initViews or onNewIntent) reads the video id and type, and
 * dealWithMedia loads the matching row. For a show, getTvList keeps collecting the season's
 * episode list, fills missing TMDB metadata through setEpisode, and displays the chosen episode
 * with setTvEpisodeData, which also fetches file size and file info through getNfo on an IO
 * thread. Play actions resolve a playable URL per source type (getVideoUrl and the AList and
 * OneDrive resolvers) and hand it to goPlayView, which opens an internal player activity or an
 * external player. videoId, videoType and episodePosition are shared mutable state read by these
 * steps. An EventBus "refresh" event restarts the season collection.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.PopupMenu
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.ContentFrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.Cast
import com.pelnolor.afusekt.bean.Casts
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.bean.Genre
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.bean.ProductionCompany
import com.pelnolor.afusekt.bean.SeasonBean
import com.pelnolor.afusekt.bean.TvDetail
import com.pelnolor.afusekt.components.HorizontalRecyclerView
import com.pelnolor.afusekt.databinding.ActivityVideoDetailViewBinding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.MovieDataItemDiff
import com.pelnolor.afusekt.liveData.ShowItemDiff
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc
import com.pelnolor.afusekt.recyclerviewAdapter.ActorAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.ExternalUrlsAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.StudiosAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.VideoDetailCategoryAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListAdapterDiff
import com.pelnolor.afusekt.tools.AliYunServiceTool
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.CategoryDeal
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.HorizontalSpaceItemDecoration
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OnedriveTools
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.viewModle.PlayHistoryModel
import com.pelnolor.afusekt.viewModle.TVDataModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.platform.MaterialArcMotion
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLDecoder
import java.util.Locale

import kotlin.math.floor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Credentials

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 电影和剧集详情页面
 */
class VideoDetailView : BaseActivity<ActivityVideoDetailViewBinding>(ActivityVideoDetailViewBinding::inflate){
    /**
     * Holds a mode constant and a static entry point that starts movie playback on a given page
     * instance.
     */
    companion object{
        const val defaultMode = 0
        // The play buttons of a movie not matched to a video (VideoDetailClickListener3).
        @JvmStatic
        fun openMovie(view: VideoDetailView, id: Int) {
            // videoId must be assigned before dataBaseMoviePlay runs, because its coroutine reads
            // videoId. The empty player name makes goPlayView fall back to the player saved in
            // settings.
            view.videoId = id
            view.dataBaseMoviePlay("")
        }
    }
    // 剧集文件大小是否已在本次列表加载中获取
    private var tvSizeFetched = false
    // 当前正在收集剧集列表的协程
    private var tvListJob: Job? = null
    /**
     * Becomes true once onCreate, including super.onCreate, has finished.
     */
    var isCreated = false
    /**
     * Index of the selected episode in the current season list. getTvList and setTvEpisodeData
     * write it; the play buttons and the refresh event read it.
     */
    var episodePosition:Int = 0
    /**
     * Every use below goes through a null-checked call, so list updates are skipped while no
     * adapter is set.
     */
    var episodeAdapter:EpisodeAdapter?=null
    var lastPosition = 0
    /**
     * -1 means no video; dealWithMedia returns at once in that case.
     */
    var videoId = -1
    /**
     * Only "movie" and "tv" select a branch in dealWithMedia. Any other value loads nothing,
     * including the text "null" that toString() gives for a missing extra.
     */
    private var videoType = ""
    /**
     * handleIntent appends the category map to this list; the activity-result callback clears it.
     */
    val genres = ArrayList<Genre>()
    /**
     * One adapter instance is reused for every video shown; each load replaces its whole castList
     * and then calls notifyDataSetChanged.
     */
    val actorAdapter = ActorAdapter().apply { this.castList = ArrayList() }
    private val playHistoryModel = PlayHistoryModel()
    var displayMode="Horizontal"

    /**
     * When the launched screen returns RESULT_OK, this page reloads in place for the returned
     * video instead of opening a new page. Genres and actors are cleared first so the new video's
     * data does not mix with the old one.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            genres.clear()
            actorAdapter.castList= ArrayList()
            actorAdapter.notifyDataSetChanged()
            // A missing extra yields -1, which makes dealWithMedia return without loading
            // anything.
            videoId = result.data?.getIntExtra("videoId",-1) ?:-1
            binding.appBarLayout.setExpanded(true, true)
            binding.episodeList.scrollToPosition(0)
            // A missing "type" extra becomes the string "null", which matches neither branch in
            // dealWithMedia.
            videoType = result.data?.getStringExtra("type").toString()
            dealWithMedia()
            setupExpandButton()
            Log.d("活动返回", videoType)
        }
    }

    /**
     * Window features must be requested before the content view is set, so the transition setup
     * runs ahead of super.onCreate. It runs only when the animation setting is on; otherwise the
     * window keeps its default transitions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (SpUtil.getInstance().getSettingBoolean(
                applicationContext,
                getString(R.string.is_using_animation),
                false)){
            // 窗口主题设置
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            // The content root gets the transition name that the shared-element container
            // transform pairs with.
            findViewById<ContentFrameLayout>(android.R.id.content)
                .transitionName="shared_element_end_root"
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            // Entering uses a 350 ms transform and returning uses 300 ms (see
            // createContainerTransform).
            window.sharedElementEnterTransition = createContainerTransform(true)
            window.sharedElementReturnTransition = createContainerTransform(false)

        }
        super.onCreate(savedInstanceState)
        SystemTool.setStatusBarStyle(false,window,this)
        isCreated = true
    }

    /**
     * Builds a container transform on the content root with an arc path and a fast-out-slow-in
     * curve. The isEntering flag only changes the duration.
     */
    private fun createContainerTransform(isEntering: Boolean): MaterialContainerTransform {
        return MaterialContainerTransform().apply {
            addTarget(android.R.id.content)
            duration = if (isEntering) 350L else 300L
            interpolator = FastOutSlowInInterpolator()
            pathMotion = MaterialArcMotion()

            // 确保使用我们的自定义颜色
            val surfaceColor = MaterialColors.getColor(
                this@VideoDetailView.findViewById(android.R.id.content),
                com.google.android.material.R.attr.colorSurface
            )
            // Every container color is the theme's colorSurface, read from the content view, so
            // both ends of the morph share one background color.
            setAllContainerColors(surfaceColor)
            fadeMode=MaterialContainerTransform.FADE_MODE_IN
        }
    }

    /**
     * Registration lasts from the first onStart until onDestroy, so events are delivered while the
     * activity is stopped too.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The isRegistered check is needed because onStart runs on every return to the foreground, and
     * EventBus rejects a second registration of the same subscriber.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Delivered on the main thread, so the UI calls made later in getTvList run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Reacts only to type "refresh" with code 2024; any other event is ignored.
        if(event.type=="refresh" && event.code==2024){
            // 刷新当前季
            lifecycleScope.launch {
                val tvData = withContext(Dispatchers.IO){
                    AppDatabase.getInstance(applicationContext).getTvDataDao().findTvById(videoId)
                } ?: return@launch
                // getTvList cancels the previous season collector before it starts this one. If no
                // row exists for videoId, nothing is reloaded.
                getTvList(tvData, tvData.tvSeason, episodePosition, null)
            }
        }
    }

    /**
     * Prepares the toolbar and the horizontal lists, then loads the requested video through
     * handleIntent.
     */
    override fun initViews(){
        // On TV devices the pad-style play button replaces the normal one; both get the same click
        // handler later.
        if (MyApplication.getInstance().isTV){
            binding.playBtnPad.visibility=View.VISIBLE
            binding.playBtn.visibility=View.GONE
        }
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.topAppBar.menu.add(getString(R.string.settings))
        binding.episodeList.isNestedScrollingEnabled=false
        binding.recommendList.isNestedScrollingEnabled=false
        // addHorizontalSpacing replaces the first decoration, so calling it again does not stack
        // spacing.
        binding.episodeList.addHorizontalSpacing()
        binding.recommendList.addHorizontalSpacing()
        binding.actorList.addHorizontalSpacing()
        binding.actorList.isNestedScrollingEnabled=false
        binding.topAppBar.setNavigationIconTint(Color.WHITE)
        binding.topAppBar.menu.findItem(R.id.show_files).icon?.setTint(Color.WHITE)
        binding.topAppBar.menu.findItem(R.id.AddCollection).icon?.setTint(Color.WHITE)
        binding.topAppBar.overflowIcon?.setTint(Color.WHITE)
        // The file-address menu item stays only when the ShowFileAddress setting is enabled
        // (default false).
        if(!SpUtil.getInstance().getSettingBoolean(applicationContext,getString(R.string.ShowFileAddress),false)){
            binding.topAppBar.menu.removeItem(R.id.show_files)
        }
        handleIntent(intent)
    }

    /**
     * 获取文件大小和文件的视频信息
     */
    fun getNfo(path: String, source: VideoSource, data: Any){
        // Makes blocking network, file and database calls, so callers must run it off the main
        // thread, as setTvEpisodeData does on Dispatchers.IO; views are changed only through
        // runOnUiThread. Credentials.basic builds an HTTP Basic header value from the source's
        // account and password, and only WebDAV sources use it.
        val auth = Credentials.basic(source.account, source.pass, Charsets.UTF_8)
        var fileName = ""
        val type = source.sourceType
        if (data is MovieData){
            // The size is fetched only while the stored size is 0. The result is written back to
            // the row, so later visits skip the fetch. A fetch that again yields 0 is retried on
            // the next visit.
            if (data.size == 0L){
                val size = if (type == "webdav"){
                    SystemTool.getRemoteFileSize(path, auth)
                } else if (type == "local"){
                    val file = File(path)
                    // A local path that does not exist, or is not a regular file, counts as size
                    // 0.
                    if (file.exists() && file.isFile) file.length() else 0L
                } else {
                    // Source types other than webdav and local query the remote size with an empty
                    // auth value.
                    SystemTool.getRemoteFileSize(path, "")
                }
                data.size = size
                AppDatabase.getInstance(applicationContext).getMovieDataDao().updateMovie(data)
                runOnUiThread {
                    binding.bytesToGigabytes.text = SystemTool.formatSize(size)
                }
            }
        } else if (data is TvData){
            if (data.size == 0L){
                // Marks that this season load has issued a TV size fetch; getTvList resets the
                // flag at the start of each load.
                tvSizeFetched = true
                val size = if (type == "webdav"){
                    SystemTool.getRemoteFileSize(path, auth)
                } else if (type == "local"){
                    val file = File(path)
                    if (file.exists() && file.isFile) file.length() else 0L
                } else {
                    SystemTool.getRemoteFileSize(path, "")
                }
                data.size = size
                AppDatabase.getInstance(applicationContext).getTvDataDao().updateTv(data)
                runOnUiThread {
                    binding.bytesToGigabytes.text = SystemTool.formatSize(size)
                }
            }
        }
        if (data is MovieData){
            fileName = data.fileName
        } else if (data is TvData){
            fileName = data.fileName
        }
        // File info is shown only when a videoInfo row exists for this exact file name. The row's
        // videoInfo column holds a JSON array of strings.
        if (fileName.isNotEmpty()){
            // The JSON array is mapped to CategoryBeans with id -1, and those beans replace the
            // category chips. Without a matching row the chips are left as they were.
            val table = AppDatabase.getInstance(applicationContext).getVideoInfoDao().findVideoInfo(fileName)
            if (table != null){
                val gson = Gson()
                val listType: Type = object : TypeToken<List<String>>() {}.type
                val infoList: List<String> = gson.fromJson(table.videoInfo, listType)
                runOnUiThread {
                    setupCategoryList(infoList.map { CategoryBean(it, -1) })
                }
            }
        }
    }

    /**
     * Resolves an AList TV episode to its raw URL and plays it. The loading dialog is shown during
     * the request and dismissed unless the activity is finishing.
     */
    suspend fun getVideoPlayUrlForAList(tvData: TvData, player: String, source: VideoSource){
        alertDialog?.show()
        val db = AppDatabase.getInstance(applicationContext)
        // The host is the part of source.id before the first "*", e.g. "host:5244*abc" gives
        // "host:5244"; an id without "*" is used whole.
        val host = source.id.split("*")[0]
        val body = GetAListFileBean(path = tvData.path, refresh = false).toJson()
        try {
            val alist = withContext(Dispatchers.IO){
                Api.getAListFileDetail(host, body, source)
            }
            val bean = GsonBuilder().create().fromJson(alist, AListFileDetailBean::class.java)
            if (!isFinishing && window != null){
                alertDialog?.dismiss()
            }
            // Only code 200 plays. Every other response shows the server message first.
            if (bean.code == 200){
                var showName = tvData.tvName
                if (showName.isEmpty()){
                    showName = tvData.fileName
                }
                // The title shows the episode name when present, else the episode number, e.g.
                // "ShowName-3"; an empty show name falls back to the file name.
                val episode: Any = if (tvData.tvEpisodeName.isEmpty()) tvData.tvEpisode else tvData.tvEpisodeName
                goPlayView("tv", tvData.id, "$showName-$episode",
                    bean.data.raw_url,
                    NameTools.getFileExtension(bean.data.name).lowercase(Locale.ROOT),
                    "alist",
                    Api.tmdbImageUrl(applicationContext, tvData.backdropPath, "w1280"),
                    player)
                return
            }
            Toast.makeText(applicationContext, bean.message, Toast.LENGTH_LONG).show()
            // Only code 500 with the exact message "object not found" goes on to delete the local
            // row and close the page; other errors only leave the toast.
            if (bean.code != 500 || bean.message != "object not found"){
                return
            }
            // 远端文件已不存在，移除本地记录
            withContext(Dispatchers.IO){
                db.getTvDataDao().deleteTv(tvData)
            }
            // Closing the page after the delete avoids showing a row that no longer exists.
            finish()
        } catch (e: Exception){
            e.printStackTrace()
            if (!isFinishing){
                alertDialog?.dismiss()
            }
            Toast.makeText(applicationContext, "获取播放链接出错", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * AList movie: the raw URL comes from getVideoUrl; when it cannot be resolved nothing plays.
     */
    suspend fun getVideoPlayUrlForAList(source: VideoSource, movieData: MovieData, player: String){
        // The displayed name falls back to fileName when videoName is empty, and the extension
        // comes from the stored path rather than from the server response.
        val url = getVideoUrl(movieData.path, source) ?: return
        goPlayView("movie", movieData.id, movieData.videoName.ifEmpty { movieData.fileName }, url,
            NameTools.getFileExtension(movieData.path).lowercase(Locale.ROOT),
            source.sourceType, Api.tmdbImageUrl(applicationContext, movieData.backdropPath, "w1280"), player)
    }

    /**
     * Resolves a OneDrive path and plays it. The resolver's result is compared with two literal
     * marker strings before it is treated as a URL.
     */
    suspend fun getVideoPlayUrlOneDrive(data: Any, id: Int, source: VideoSource, path: String,
                                                name: String, type: String, backgroundUrl: String, player: String){
        alertDialog?.show()
        val db = AppDatabase.getInstance(applicationContext)
        val url = OnedriveTools.getVideoPlayUrlOneDrive(path, source)
        if (!isFinishing){
            alertDialog?.dismiss()
        }
        // "itemNotFound" skips playback and goes to the removal below; every other result is
        // either the token error or a playable URL.
        if (url != "itemNotFound"){
            // An invalid token only shows the message and stops, without deleting anything.
            if (url == "Token is invalid"){
                Toast.makeText(applicationContext, url, Toast.LENGTH_SHORT).show()
                return
            }
            val extension = NameTools.getFileExtension(path).lowercase(Locale.ROOT)
            goPlayView(type, id, name, url, extension, source.sourceType, backgroundUrl, player)
            return
        }
        Toast.makeText(applicationContext, getString(R.string.not_found_video_file), Toast.LENGTH_SHORT).show()
        // The remote file is gone, so the matching movie or TV row is deleted on IO before the
        // page closes.
        if (data is MovieData){
            withContext(Dispatchers.IO){
                db.getMovieDataDao().deleteMovie(data)
            }
        }
        if (data is TvData){
            withContext(Dispatchers.IO){
                db.getTvDataDao().deleteTv(data)
            }
        }
        finish()
    }

    /**
     * Returns the URL a player can open for a stored path, or null when none could be obtained.
     */
    suspend fun getVideoUrl(path: String, source: VideoSource): String?{
        val type = source.sourceType
        // webdav, local and SMB sources play their stored path directly. The other types resolve a
        // playable URL first, and null means no playable URL was obtained.
        if (type == "webdav" || type == "local" || type == "SMB"){
            return path
        }
        // For AList it returns raw_url only for code 200. Any other code, or any exception while
        // requesting or parsing, yields null, so callers quietly skip playback.
        if (type == "alist"){
            try {
                val host = source.id.split("*")[0]
                val body = GetAListFileBean(path = path, refresh = false).toJson()
                val alist = withContext(Dispatchers.IO){
                    Api.getAListFileDetail(host, body, source)
                }
                val bean = GsonBuilder().create().fromJson(alist, AListFileDetailBean::class.java)
                if (bean.code == 200){
                    return bean.data.raw_url
                }
                return null
            } catch (e: Exception){
                e.printStackTrace()
                return null
            }
        } else if (type == "AliYun"){
            // AliYun and OneDrive resolution is delegated to their tool classes, whose results are
            // returned unchanged.
            return AliYunServiceTool.aliYunDownloadUrl(applicationContext, source, path)
        } else if (type == "onedrive"){
            return OnedriveTools.getVideoPlayUrlOneDrive(path, source)
        }
        return null
    }

    /**
     * Lets the user pick a player for a movie; the chosen title is passed on as the player name.
     */
    fun showPlayerMenu(data: MovieData){
        val popupMenu = PopupMenu(this, binding.topAppBar, Gravity.END, R.style.Style_Custom_PopUpMenu, R.style.Style_Custom_PopUpMenu)
        val menu = popupMenu.menu
        // SMB sources offer only VLC, matching goPlayView, which sends SMB to VLC in any case.
        if (data.sourceType == "SMB"){
            menu.add("VLC")
        } else {
            menu.add("MPV")
            menu.add("VLC")
            menu.add("EXO")
        }
        // goPlayView compares the title exactly with "VLC" and "EXO"; any other title, including
        // "MPV", opens the MPV player.
        popupMenu.setOnMenuItemClickListener { item ->
            dataBaseMoviePlay(item.title.toString())
            true
        }
        popupMenu.show()
    }

    /**
     * Each call installs a new horizontal layout manager and an adapter over a copy of the list.
     */
    fun setupCategoryList(list: List<CategoryBean>){
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.categoryList.layoutManager = manager
        binding.categoryList.adapter = VideoDetailCategoryAdapter(ArrayList(list))
    }

    /**
     * Recommendations are shows matched by tvId and title from the database, shown through a
     * diff-based adapter.
     */
    fun setupRecommendTv(tvId: String, title: String){
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recommendList.layoutManager = manager
        val list = AppDatabase.getInstance(applicationContext).getTvDataDao().findRecommend(tvId, title)
        val adapter = VideoListAdapterDiff(null, SystemTool.createGenericDiffCallback(ShowItemDiff()))
        adapter.submitList(list)
        binding.recommendList.adapter = adapter
    }

    fun showLanguageMenu(data: Any, anchor: View){
        val popupMenu = PopupMenu(this, anchor, Gravity.BOTTOM, R.style.Style_Custom_PopUpMenu, R.style.Style_Custom_PopUpMenu)
        val menu = popupMenu.menu
        menu.add("zh")
        menu.add("en")
        menu.add("ja")
        menu.add("ko")
        popupMenu.setOnMenuItemClickListener {
            true
        }
        popupMenu.show()
    }

    /**
     * Loads the backdrop at w1280 without a target view. The listener is the only place where the
     * loaded image reaches the backdrop view.
     */
    fun videoLogoShow(path: String){
        val manager = Glide.with(applicationContext)
        // Returning false from both callbacks lets Glide continue its normal handling after the
        // listener.
        manager.load(Api.tmdbImageUrl(applicationContext, path, "w1280"))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                // The view is changed through runOnUiThread, so the callback's thread does not
                // matter.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    runOnUiThread {
                        binding.backdropPath.setImageDrawable(resource)
                    }
                    return false
                }
            })
            .preload()
    }

    /**
     * Plays the movie stored under the current videoId. A missing movie row, a missing source, or
     * an unresolvable URL each end the coroutine without a message.
     */
    private fun dataBaseMoviePlay(player: String, backgroundUrl: String = ""){
        lifecycleScope.launch {
            val db = AppDatabase.getInstance(applicationContext)
            val movieData = withContext(Dispatchers.IO){
                db.getMovieDataDao().findMovieById(videoId)
            } ?: return@launch
            val source = withContext(Dispatchers.IO){
                db.getVideoSourceDao().findSourceByName(movieData.sourceId)
            } ?: return@launch
            // The source is found by the movie's sourceId, so a source removed since the scan
            // stops playback here.
            val url = getVideoUrl(movieData.path, source) ?: return@launch
            // The extension comes from sourceFiles, not from path; the title is the file name.
            goPlayView("movie", videoId, movieData.fileName, url,
                NameTools.getFileExtension(movieData.sourceFiles).lowercase(Locale.ROOT),
                source.sourceType, backgroundUrl, player)
        }
    }

    /**
     * Decodes each path segment separately and joins them with "/", so the separators are kept,
     * e.g. "/Movies/My%20Film.mkv" becomes "/Movies/My Film.mkv". URLDecoder also turns "+" into a
     * space.
     */
    fun pathDecode(path: String): String{
        return try {
            path.split("/").joinToString("/") { URLDecoder.decode(it, "UTF-8") }
        } catch (e: UnsupportedEncodingException){
            e.printStackTrace()
            path
        } catch (e: IllegalArgumentException){
            e.printStackTrace()
            path
        }
    }

    /**
     * Extension on the list view that keeps exactly one 14-unit horizontal spacing decoration.
     */
    fun HorizontalRecyclerView.addHorizontalSpacing(){
        // Only index 0 is removed, so repeated calls keep a single decoration as long as this is
        // the only place that adds one.
        if (itemDecorationCount > 0){
            removeItemDecorationAt(0)
        }
        addItemDecoration(HorizontalSpaceItemDecoration(14.0f))
    }

    private fun showMovieDialog(data: MovieData){
        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.tip_title))
        builder.setMessage(resources.getString(R.string.play_with_player_message))
        builder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(resources.getString(R.string.start_play)) { _, _ ->
            showPlayerMenu(data)
        }
        builder.create().show()
    }

    /**
     * Binds the external links list to a new horizontal adapter.
     */
    fun setupExternalUrlsList(list: List<ExternalUrl>){
        // The header is shown for a non-empty list; an empty list leaves its visibility as it was.
        if (list.isNotEmpty()){
            binding.externalUrlsText.visibility = View.VISIBLE
        }
        val manager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        binding.externalUrlsList.layoutManager = manager
        binding.externalUrlsList.addHorizontalSpacing()
        val adapter = ExternalUrlsAdapter(list)
        binding.externalUrlsList.adapter = adapter
    }

    /**
     * 根据播放记录找到对应的剧集
     */
    suspend fun getTvForTvHistory(tvId: String, title: String, season: Int?): TvData?{
        // History rows are looked up by show id; without any history the result is null.
        val db = AppDatabase.getInstance(applicationContext)
        val historyData = withContext(Dispatchers.IO){
            db.getPlayHistoryDao().historyByType(tvId)
        }
        if (historyData.isEmpty()){
            return null
        }
        // Without a season, the first history row's id serves as the key that finds the episode
        // directly.
        if (season == null){
            val data = historyData.firstOrNull() ?: return null
            Log.d("history", data.videoName)
            return withContext(Dispatchers.IO){
                db.getTvDataDao().findByHistoryKey(data.id)
            }
        }
        // With a season, all episodes of that season for the title are loaded, and null rows are
        // dropped.
        val tvDataList = withContext(Dispatchers.IO){
            db.getTvDataDao().tvListBySeason(season, title).filterNotNull()
        }
        // History order wins: the first history row whose id equals an episode's getTvDataName
        // returns that episode, even if a later history row matches an earlier episode.
        for (data in historyData){
            for (tvData in tvDataList){
                if (data?.id == NameTools.getTvDataName(tvData)){
                    return tvData
                }
            }
        }
        return null
    }

    /**
     * Starts the season collection that drives the episode list. Only one collector should live at
     * a time, so the previous coroutine's job is cancelled and this coroutine's job is stored for
     * the next call to cancel. The job is the whole calling coroutine, not just this function.
     */
    suspend fun getTvList(tvData: TvData, season: Int, position: Int, historySeason: Int?){
        tvSizeFetched = false
        this.episodePosition = position
        tvListJob?.cancel()
        tvListJob = currentCoroutineContext()[Job]
        val model = TVDataModel()
        val tvDao = AppDatabase.getInstance(applicationContext).getTvDataDao()
        // With a TMDB id the season is looked up by that id; otherwise it is looked up by show
        // name.
        val liveData = if (tvData.tvID.isNotEmpty()){
            tvDao.findSeasonByTmdbId(season, tvData.tvID)
        } else {
            tvDao.tvListBySeasonLive(season, tvData.tvName)
        }
        // stateIn in the model's viewModelScope turns the Room LiveData into a StateFlow. Repeated
        // identical emissions are dropped beforehand by distinctUntilChanged.
        // A StateFlow never completes. This collect keeps suspending for as long as the launching
        // coroutine lives, so the code after it runs only once that coroutine is cancelled.
        try {
            val flow = liveData.distinctUntilChanged().asFlow().stateIn(model.viewModelScope)
            flow.collectLatest { list ->
                val episodes = list.filterNotNull()
                // When any episode lacks a name, setEpisode fetches TMDB data, names every episode
                // and saves the rows. The LiveData then emits the filled list, which no longer
                // meets this condition, so the fetch does not repeat.
                if (tvData.tvID.isNotEmpty() && episodes.any { it.tvEpisodeName.isEmpty() }) setEpisode(tvData.tvID, season, position, episodes)
                // collectLatest cancels the handling of an older list when a newer one arrives, so
                // only the latest list reaches the adapter.
                episodeAdapter?.submitList(episodes)
                // The current episode is taken from the unfiltered list at the saved position; a
                // position past the end only updates the list.
                val current = list.getOrNull(position) ?: return@collectLatest
                setTvEpisodeData(tvData.tvID, season, position, current, true)
            }
        } finally {
            // Cancelling the temporary model's scope stops the stateIn upstream, which otherwise
            // keeps observing the LiveData.
            model.viewModelScope.cancel()
        }
        Log.d("运行", "后面")
    }

    /**
     * Opens playback for a resolved URL. The internal player is chosen unless the external-player
     * setting is on; the URL travels in the "msg" extra.
     */
    fun goPlayView(type: String, id: Int, name: String, url: String, extension: String,
                           sourceType: String, backgroundUrl: String, player: String){
        if (!SystemTool.useExternalPlayer(applicationContext)){
            val intent: Intent
            // SMB sources and .iso files always use VLC. For the rest, the passed player wins, and
            // an empty one falls back to the setting (default "MPV").
            if (sourceType != "SMB" && extension != "iso"){
                val defaultPlayer = SpUtil.getInstance().getSettingStringOrDefault(
                    applicationContext, getString(R.string.setPlayer), "MPV")
                var choice = player
                if (choice.isEmpty()){
                    choice = defaultPlayer
                }
                intent = if (choice == "VLC"){
                    Intent(this, PlayViewVlc::class.java)
                } else if (choice == "EXO"){
                    Intent(this, PlayViewExo2::class.java)
                } else {
                    Intent(this, PlayViewMpv::class.java)
                }
            } else {
                intent = Intent(this, PlayViewVlc::class.java)
            }
            intent.putExtra("type", type)
            intent.putExtra("id", id)
            intent.putExtra("name", name)
            intent.putExtra("msg", url)
            intent.putExtra("sourceType", sourceType)
            intent.putExtra("backgroundUrl", backgroundUrl)
            startActivity(intent)
            return
        }
        // External playback needs the source credentials, so the source is looked up from the tv
        // or movie row for this id; the !! throws if that row is missing.
        var sourceId = ""
        var source: VideoSource? = null
        if (type == "tv"){
            val data = AppDatabase.getInstance(applicationContext).getTvDataDao().findTvById(id)!!
            sourceId = data.sourceId
            source = AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(data.sourceId)
        }
        if (type == "movie"){
            val data = AppDatabase.getInstance(applicationContext).getMovieDataDao().findMovieById(id)!!
            sourceId = data.sourceId
            source = AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(data.sourceId)
        }
        if (source != null){
            if (source.sourceType == "SMB"){
                val host = source.id.split("*")[0]
                openWithPlayer("smb://" + NameTools.encodeForUrl(source.account) + ":" + NameTools.encodeForUrl(source.pass) + "@" + host + url)
                return
            }
            if (source.sourceType == "webdav"){
                val sourceUrl = source.path
                val scheme = sourceUrl.split("://")[0]
                val host = sourceUrl.split("://")[1]
                val username = NameTools.encodeForUrl(source.account)
                val password = NameTools.encodeForUrl(source.pass)
                val filePath = url.replace(sourceUrl, "")
                val webdavUrl = "$scheme://$username:$password@$host$filePath"
                Log.d("webdavUrl", "$scheme://$host$filePath")
                openWithPlayer(webdavUrl)
                return
            }
            openWithPlayer(url)
            return
        }
        // When no source was found, or the type was neither tv nor movie, the page returns result
        // code 10002 and closes.
        lifecycleScope.launch {
            Log.d("goPlayView", sourceId)
        }
        alertDialog?.dismiss()
        setResult(10002)
        finish()
    }

    /**
     * Loads the current video by type. A row missing for videoId stops silently; both branches run
     * their database reads on IO.
     */
    private fun dealWithMedia(){
        if(videoId==-1)return
        if(videoType=="movie"){
            val db = AppDatabase.getInstance(applicationContext)
            // A movie has no season selector, so it is hidden when left visible by a previous
            // show.
            if(binding.showSelect.visibility==View.VISIBLE){
                binding.showSelect.visibility=View.GONE
            }
            lifecycleScope.launch {
                val movieData = withContext(Dispatchers.IO){
                    db.getMovieDataDao().findMovieById(videoId)
                } ?: return@launch
                binding.fileName.text = movieData.fileName
                // Both play buttons use the default player, since the empty name makes goPlayView
                // read the setting.
                binding.playBtn.setOnClickListener {
                    dataBaseMoviePlay("")
                }
                binding.playBtnPad.setOnClickListener {
                    dataBaseMoviePlay("")
                }
                movieDeal(db)
            }
        }
        if(videoType=="tv"){
            lifecycleScope.launch {
                val tvData = withContext(Dispatchers.IO){
                    AppDatabase.getInstance(applicationContext).getTvDataDao().findTvById(videoId)
                } ?: return@launch
                binding.showSelect.visibility=View.VISIBLE
                // tvDeal selects the season of the episode the user last watched, else the first one.
                tvDeal()
            }
        }
    }

    /**
     * Called on creation and for every new intent. It resets the application token to empty,
     * appends the categories to genres, attaches the actor list, reads the extras, and then loads
     * the media.
     */
    private fun handleIntent(intent: Intent) {
        MyApplication.getInstance().token=""
        CategoryDeal.getCategory(applicationContext).forEach {
            genres.add(Genre(it.key, it.value))
        }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.actorList.layoutManager = manager
        binding.actorList.adapter = actorAdapter
        videoId = intent.getIntExtra("videoId",-1)
        videoType = intent.getStringExtra("type").toString()
        setupExpandButton()
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, _ -> })
        dealWithMedia()
    }

    /**
     * Formats minutes as hours and minutes with localized units, e.g. 45 gives "45"+minute, 120
     * gives "2"+hour, and 135 gives "2"+hour+"15"+minute. Integer division already floors, and
     * negative values take the first branch.
     */
    fun formatRuntime(minutes: Int): String{
        return if (minutes < 60){
            minutes.toString() + resources.getString(R.string.minute)
        } else {
            val hours = floor((minutes / 60).toDouble()).toInt()
            val restMinutes = minutes - hours * 60
            if (restMinutes == 0){
                hours.toString() + resources.getString(R.string.hour)
            } else {
                hours.toString() + resources.getString(R.string.hour) + restMinutes + resources.getString(R.string.minute)
            }
        }
    }

    /**
     * 用TMDB的剧集和分季信息补全剧集列表
     */
    suspend fun setEpisode(tvId: String, season: Int, position: Int, tvList: List<TvData>){
        // The loading dialog covers the two TMDB requests. Each path out of this method, including
        // the early return, passes through the finally block, which dismisses the dialog.
        if (!isFinishing){
            alertDialog?.show()
        }
        try {
            val tvDetailResponse = withContext(Dispatchers.IO){
                fetchTvDetailResponse(tvId)
            }
            val tvDetail = GsonBuilder().create().fromJson(tvDetailResponse, TvDetail::class.java)
            // A missing IMDb id becomes "tt", which later suppresses the IMDB external link.
            var imdbId = tvDetail.external_ids.imdb_id
            if (imdbId == null || imdbId.isEmpty()){
                imdbId = "tt"
            }
            val seasonResponse = withContext(Dispatchers.IO){
                fetchSeasonResponse(tvId, season)
            }
            val seasonBean = GsonBuilder().create().fromJson(seasonResponse, SeasonBean::class.java)
            val episodes = seasonBean.episodes
            // A season without episodes returns early; the finally block still saves tvList
            // unchanged.
            if (episodes == null){
                if (!isFinishing){
                    alertDialog?.dismiss()
                }
                return
            }
            for (data in tvList){
                for (episode in episodes){
                    // Rows are matched to TMDB episodes by season and episode number. An empty
                    // name becomes "第N集", and an empty still image falls back to the poster, then
                    // the backdrop.
                    if (episode.season_number == data.tvSeason && episode.episode_number == data.tvEpisode){
                        data.overview = tvDetail.overview
                        data.firstAirDate = seasonBean.air_date ?: tvDetail.first_air_date
                        var overview = episode.overview
                        if (overview.isEmpty()){
                            overview = tvDetail.overview
                        }
                        data.tvEpisodeOverview = overview
                        var name = episode.name
                        if (name.isEmpty()){
                            name = "第" + data.tvEpisode + "集"
                        }
                        data.tvEpisodeName = name
                        data.tvEpisodePosterPath = episode.still_path ?: ""
                        if (data.tvEpisodePosterPath.isEmpty()){
                            var image = data.posterPath
                            if (image.isEmpty()){
                                image = data.backdropPath
                            }
                            data.tvEpisodePosterPath = image
                        }
                        var runtime = episode.runtime.toString()
                        if (runtime.isEmpty() || runtime == "null"){
                            runtime = "0"
                        }
                        data.runtime = runtime
                        val text = binding.voteAverage.text
                        val showVote = if (text.isNotEmpty()) binding.voteAverage.text.toString().toDouble() else 0.0
                        // A TMDB vote of exactly 0.0 falls back to the show's vote as shown in the
                        // voteAverage text, or 0.0 when that text is empty.
                        if (episode.vote_average == 0.0){
                            data.voteAverage = showVote
                        } else {
                            data.voteAverage = episode.vote_average ?: 0.0
                        }
                        data.actor = GsonBuilder().create().toJson(seasonBean.credits)
                    }
                }
                // The IMDb id, certification, companies and external links are set on every row,
                // whether or not an episode matched.
                data.imdbId = imdbId
                // 取出现次数最多的分级
                val ratingCount = LinkedHashMap<String, Int>()
                for (result in tvDetail.content_ratings.results){
                    val rating = result.rating
                    if (rating.isNotEmpty()){
                        ratingCount[rating] = ratingCount.getOrDefault(rating, 0) + 1
                    }
                }
                // maxByOrNull returns the first maximum and LinkedHashMap keeps insertion order,
                // so ties go to the rating seen first, e.g. [TV-14, TV-MA, TV-14] gives "TV-14".
                // No non-empty rating gives "HAVENO".
                data.certification = ratingCount.maxByOrNull { it.value }?.key ?: "HAVENO"
                val productionCompanies = tvDetail.production_companies
                if (productionCompanies != null){
                    data.productionCompanies = Gson().toJson(productionCompanies)
                }
                val urlList = ArrayList<ExternalUrl>()
                if (data.imdbId != "tt"){
                    urlList.add(ExternalUrl("IMDB", "https://www.imdb.com/title/" + data.imdbId))
                }
                urlList.add(ExternalUrl("TMDB", "https://www.themoviedb.org/tv/" + tvDetail.id))
                data.externalUrls = Gson().toJson(urlList)
            }
            // Rows TMDB did not match still get show-level defaults, so every row ends with a
            // name, runtime and vote.
            for (data in tvList){
                if (data.overview.isEmpty()){
                    data.overview = tvDetail.overview
                }
                if (data.firstAirDate.isEmpty()){
                    data.firstAirDate = seasonBean.air_date ?: tvDetail.first_air_date
                }
                if (data.tvEpisodeOverview.isEmpty()){
                    data.tvEpisodeOverview = tvDetail.overview
                }
                if (data.tvEpisodeName.isEmpty()){
                    data.tvEpisodeName = "第" + data.tvEpisode + "集"
                }
                if (data.tvEpisodePosterPath.isEmpty()){
                    var image = data.posterPath
                    if (image.isEmpty()){
                        image = data.backdropPath
                    }
                    data.tvEpisodePosterPath = image
                }
                if (data.runtime.isEmpty()){
                    data.runtime = "0"
                }
                val text = binding.voteAverage.text
                val showVote = if (text.isNotEmpty()) binding.voteAverage.text.toString().toDouble() else 0.0
                if (data.voteAverage == 0.0){
                    data.voteAverage = showVote
                }
                if (data.actor.isEmpty()){
                    data.actor = GsonBuilder().create().toJson(seasonBean.credits)
                }
            }
            // The position indexes the filtered list that getTvList passed in; the fields of that
            // episode are then shown.
            val data = tvList[position]
            if (data.actor.isNotEmpty()){
                val casts = GsonBuilder().create().fromJson(data.actor, Casts::class.java)
                val actors = ArrayList<Cast>()
                val castList = casts.cast
                if (castList != null){
                    for (cast in castList){
                        // Only cast members whose department is "Acting" appear in the actor list.
                        if (cast.known_for_department == "Acting"){
                            actors.add(cast)
                        }
                    }
                    actorAdapter.castList = actors
                    actorAdapter.notifyDataSetChanged()
                }
            }
            if (data.runtime.isNotEmpty()){
                binding.runtime.text = formatRuntime(data.runtime.toInt())
            }
            binding.overview.text = data.tvEpisodeOverview
            if (data.externalUrls.isNotEmpty()){
                val listType: Type =
                    object : TypeToken<List<ExternalUrl>>() {}.type
                val urlList: List<ExternalUrl> = Gson().fromJson<List<ExternalUrl>>(data.externalUrls, listType)!!
                setupExternalUrlsList(urlList)
            }
            tvDetail.production_companies?.let {
                setupStudioList(it)
            }
            if (data.certification != "HAVENO" && data.certification.isNotEmpty()){
                binding.certification.text = data.certification
                binding.certification.visibility = View.VISIBLE
            } else {
                binding.certification.visibility = View.GONE
            }
            // The year is the first four characters of a date longer than four, e.g. "2019-05-01"
            // gives "2019".
            if (data.firstAirDate.isNotEmpty() && data.firstAirDate.length > 4){
                binding.videoYear.text = data.firstAirDate.substring(0, 4)
            }
        } catch (e: Exception){
            e.printStackTrace()
            // Cancellation is rethrown so that collectLatest and the cancelling of tvListJob can
            // stop this work; every other failure shows a toast.
            if (e is CancellationException) throw e
            Toast.makeText(applicationContext, "数据获取失败", Toast.LENGTH_LONG).show()
        } finally {
            // A cancelled load still saves its rows and closes the dialog.
            withContext(NonCancellable + Dispatchers.IO){
                AppDatabase.getInstance(applicationContext).getTvDataDao().updateTv(tvList)
                withContext(Dispatchers.Main){
                    if (!isFinishing){
                        alertDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * 设置扩展功能
     */
    fun setupExpandButton(){
        // Tapping the button expands the overview to 100 lines and hides the button.
        binding.expend.setOnClickListener {
            binding.overview.maxLines = 100
            binding.expend.visibility = View.GONE
        }
        //添加显示更多按钮的监听器
        binding.overview.postDelayed(
            {
                // After 200 ms, when the text has been laid out, the button is shown if the last
                // allowed line is ellipsized. A null layout skips the check, and this check never
                // hides the button.
                if ((binding.overview.layout?.getEllipsisCount(
                        binding.overview.maxLines-1) ?: return@postDelayed)
                    >0){
                    binding.expend.visibility = View.VISIBLE
                }
            },
            200
        )
    }

    /**
     * With byTag false, movies come from findRecommend(key, title). With byTag true, the header
     * shows recommendTitle and findRecommendByTag(title) is used, and key is ignored.
     */
    fun setupRecommendMovies(key: String, title: String, recommendTitle: String, byTag: Boolean){
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recommendList.layoutManager = manager
        val list = if (!byTag){
            AppDatabase.getInstance(applicationContext).getMovieDataDao().findRecommend(key, title)
        } else {
            binding.recommendText.text = recommendTitle
            AppDatabase.getInstance(applicationContext).getMovieDataDao().findRecommendByTag(title)
        }
        val adapter = VideoListAdapterDiff(null, SystemTool.createGenericDiffCallback(MovieDataItemDiff()))
        adapter.submitList(list)
        binding.recommendList.adapter = adapter
    }

    /**
     * 显示选中的一集
     */
    fun setTvEpisodeData(tvId: String, season: Int, position: Int, tvData: TvData, isFirst: Boolean){
        // A first display jumps to the episode; a later selection refreshes the list and scrolls
        // there smoothly.
        this.episodePosition = position
        if (!isFirst){
            episodeAdapter?.notifyDataSetChanged()
            binding.episodeList.smoothScrollToPosition(position)
        } else {
            binding.episodeList.scrollToPosition(position)
        }
        var currentTv = tvData
        // A known size is shown at once. File size and file info are resolved on an IO coroutine
        // through getVideoUrl and getNfo, and a missing source or URL ends that coroutine.
        if (currentTv.size > 0L){
            binding.bytesToGigabytes.text = SystemTool.formatSize(currentTv.size)
        }
        CoroutineScope(Dispatchers.IO).launch {
            val source = AppDatabase.getInstance(applicationContext).getVideoSourceDao()
                .findSourceByName(currentTv.sourceId) ?: return@launch
            val url = getVideoUrl(currentTv.path, source) ?: return@launch
            getNfo(url, source, currentTv)
        }
        val utils = GlideUtils.getInstance()
        val imageUrl = Api.tmdbImageUrl(applicationContext, currentTv.backdropPath, "w1280")
        utils.loadImage(applicationContext, imageUrl, binding.backdropPath)
        binding.selectVersion.text = currentTv.fileName
        val sourceLabel = resources.getString(R.string.sourceIs)
        val sourceType = currentTv.sourceType
        // The source name is looked up again on the current thread for the "source" label; a
        // missing source shows "null" after the dash.
        val source = AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(currentTv.sourceId)
        binding.sourceComing.text = sourceLabel + sourceType + "-" + source?.name
        binding.pixel.text = NameTools.extractResolution(currentTv.fileName)
        lifecycleScope.launch {
            setupRecommendTv(tvId, currentTv.tvName)
        }
        if (currentTv.actor.isNotEmpty()){
            val casts = Gson().fromJson(currentTv.actor, Casts::class.java)
            val actors = ArrayList<Cast>()
            val castList = casts.cast
            if (castList != null){
                for (cast in castList){
                    if (cast.known_for_department == "Acting"){
                        actors.add(cast)
                    }
                }
                actorAdapter.castList = actors
                actorAdapter.notifyDataSetChanged()
            }
        }
        val overview = currentTv.tvEpisodeOverview
        // The episode overview is preferred, with the show overview as fallback; tapping the text
        // expands it to 100 lines.
        binding.overview.text = if (overview.isEmpty()) currentTv.overview else overview
        binding.overview.setOnClickListener {
            binding.overview.text = currentTv.tvEpisodeOverview.ifEmpty { currentTv.overview }
            binding.overview.maxLines = 100
        }
        setupExpandButton()
        // Play clicks the episode item at episodePosition. If that view holder is not currently
        // laid out, the lookup returns null and nothing happens.
        binding.playBtn.setOnClickListener {
            binding.episodeList.findViewHolderForAdapterPosition(episodePosition)?.itemView?.performClick()
        }
        binding.playBtnPad.setOnClickListener {
            binding.episodeList.findViewHolderForAdapterPosition(episodePosition)?.itemView?.performClick()
        }
        // A "null" runtime text is blanked, so the toInt below runs only on a non-empty runtime.
        if (currentTv.runtime == "null"){
            currentTv.runtime = ""
        }
        if (currentTv.runtime.isNotEmpty()){
            binding.runtime.text = formatRuntime(currentTv.runtime.toInt())
        }
        if (currentTv.firstAirDate.isNotEmpty() && currentTv.firstAirDate.length > 4){
            binding.videoYear.text = currentTv.firstAirDate.substring(0, 4)
        }
        // The decoded path is shown as the file name, except for AliYun sources, which show
        // fileName instead.
        binding.fileName.text = pathDecode(currentTv.path)
        if (currentTv.sourceType == "AliYun"){
            binding.fileName.text = currentTv.fileName
        }
    }

    /**
     * Same layout as the external links: a header shown for a non-empty list, and a horizontal
     * list with one spacing decoration.
     */
    fun setupStudioList(list: List<ProductionCompany>){
        if (list.isNotEmpty()){
            binding.studioText.visibility = View.VISIBLE
        }
        val manager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        binding.studioList.layoutManager = manager
        binding.studioList.addHorizontalSpacing()
        val adapter = StudiosAdapter(list, "Local", "")
        binding.studioList.adapter = adapter
    }

    /**
     * A new intent reloads the page through handleIntent with the new extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
