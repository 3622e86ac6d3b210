package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.AliYunRequestBean
import com.pelnolor.afusekt.bean.AliYunRequestDetailBean
import com.pelnolor.afusekt.bean.DanmuContent
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.databinding.ActivityPlayViewExo2Binding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyEpisodeAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapterForPlayView
import com.pelnolor.afusekt.recyclerviewAdapter.SubtitleAdapterExo
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.DandanTool
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.TimeTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import okhttp3.Credentials
import kotlin.math.abs

/**
 * The built-in ExoPlayer screen. The media tools start it with the stream URL in the "msg" extra and type, id, name,
 * token, sourceType and backgroundUrl; Emby/Jellyfin items add domain, userId, videoId, the series and season ids and
 * indexes, imdb, progress (seconds) and mediaSourceId. It plays the stream in the layout's PlayerView with the controls
 * of exoControl, lists the subtitles beside the file and the season's episodes, saves the play history of library
 * items ("tv"/"movie") and moves on to the next episode. With the "show danmaku" setting on it loads the item's
 * dandanplay comments and posts each second's comments to the danmaku view (a stand-in that draws none); the danmaku
 * button toggles them and a long press searches for other comments.
 */
class PlayViewExo2 : BaseActivity<ActivityPlayViewExo2Binding>(ActivityPlayViewExo2Binding::inflate) {
    /**
     * Built in initPlayer; the lifecycle callbacks check isInitialized because they can run before
     * it is set.
     */
    lateinit var player: ExoPlayer

    var mediaType = ""
    var sourceType = ""
    var playUrl = ""
    var videoName = ""
    var itemId = ""
    var token = ""
    var domain = ""

    // A field rather than a property: Context already has a getUserId() getter.
    @JvmField
    var userId = ""
    var seriesId = ""
    var seasonId = ""
    /**
     * Null when the intent has no such extra, so index 0 stays distinct from "unknown".
     */
    var seasonIndex: Int? = null
    var episodeIndex: Int? = null
    var imdbId = ""
    var mediaSourceIndex = 0

    // Intro start and end in seconds, from the "IntroStart"/"IntroEnd" extras of Emby/Jellyfin episodes.
    var introRange: List<Long> = emptyList()

    // The library item being played, its file path in the source and the credentials its requests need.
    var tvData: TvData? = null
    var movieData: MovieData? = null
    var mediaPath = ""
    var authCredentials = ""

    /**
     * Set when playback starts from the intent (not on a retry) and cleared by an automatic intro
     * skip.
     */
    var intentHandled = false
    /**
     * A resume position in milliseconds; startPlayback seeks to it once and clears seekPending.
     */
    var seekPending = false
    var resumeSeekPosition = 0L
    var isTrackingTouch = false
    var controlsLocked = false
    var danmakuEnabled = false
    var playbackSpeed = 1f
    var seekStepMs = 10_000L
    var episodeListPosition = 0
    var playlistLength = 0
    val subtitleList = ArrayList<SubtitleBean>()
    var subtitleAdapter: SubtitleAdapterExo? = null
    var embyEpisodeAdapter: EmbyEpisodeAdapter? = null

    // The comments of the playing item, the danmaku view's settings, and the last whole second whose comments were
    // posted (progressTick).
    var danmuContent: DanmuContent? = null
    var danmakuContext: DanmakuContext? = null
    var currentIndex = -1
    val speedOptions = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f, 3f)
    val scaleOptions = listOf(
        ScaleOption("Fit", AspectRatioFrameLayout.RESIZE_MODE_FIT),
        ScaleOption("Fill", AspectRatioFrameLayout.RESIZE_MODE_FILL),
        ScaleOption("Zoom", AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
    )

    var horizontalSeeking = false
    var verticalAdjusting = false
    var speedBoosting = false
    var gestureSeeking = false
    var gestureDetector: GestureDetector? = null

    /**
     * All handlers run on the main looper, so the tasks may touch views and the player directly.
     */
    val progressHandler = Handler(Looper.getMainLooper())
    val progressTask = PlayViewTickTask(0, this)
    val playPauseHandler = Handler(Looper.getMainLooper())
    val playPauseTask = PlayViewTickTask(1, this)
    val controlsHandler = Handler(Looper.getMainLooper())
    val hideControlsTask = PlayViewTickTask(2, this)
    val jumpHandler = Handler(Looper.getMainLooper())
    val hideJumpTask = PlayViewTickTask(3, this)
    /**
     * Posted on controlsHandler, whose whole queue onDestroy clears, so it needs no handler of its
     * own.
     */
    private val hideGestureTextTask = PlayViewTickTask(4, this)

    /**
     * Registered as a property initializer because registration must happen before the activity is
     * started.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0)
    )

    // Shared by every stream and subtitle of the player, so the WebDAV credentials reach both.
    private val httpDataSourceFactory = DefaultHttpDataSource.Factory()

    class ScaleOption(val label: String, val mode: Int)

    override fun initViews() {
        hideSystemUi()
        mediaType = intent.getStringExtra("type") ?: ""
        sourceType = intent.getStringExtra("sourceType") ?: ""
        playUrl = intent.getStringExtra("msg") ?: ""
        videoName = intent.getStringExtra("name") ?: ""
        token = intent.getStringExtra("token") ?: ""
        domain = intent.getStringExtra("domain") ?: ""
        userId = intent.getStringExtra("userId") ?: ""
        // Emby/Jellyfin items carry a string id; library items only the int "id", which becomes
        // "0" when absent.
        itemId = intent.getStringExtra("videoId") ?: intent.getIntExtra("id", 0).toString()
        seriesId = intent.getStringExtra("seriesId") ?: ""
        seasonId = intent.getStringExtra("seasonId") ?: ""
        // hasExtra keeps a missing index null instead of turning it into 0.
        if (intent.hasExtra("seasonIndex")) seasonIndex = intent.getIntExtra("seasonIndex", 0)
        if (intent.hasExtra("episodeIndex")) episodeIndex = intent.getIntExtra("episodeIndex", 0)
        imdbId = intent.getStringExtra("imdb") ?: ""
        if (intent.hasExtra("IntroStart")) {
            // With IntroStart but no IntroEnd the end reads as 0.
            introRange = listOf(intent.getLongExtra("IntroStart", 0L), intent.getLongExtra("IntroEnd", 0L))
        }
        // The extra is in seconds: a progress of 125 becomes a seek to 125,000 ms.
        resumeSeekPosition = intent.getLongExtra("progress", 0L) * 1000
        seekPending = resumeSeekPosition > 0
        // The setting is in seconds, default 10, so one tap jumps 10,000 ms.
        seekStepMs = SpUtil.getSettingInt(10, applicationContext, getString(R.string.seekJumpKey)) * 1000L

        val control = binding.exoControl
        control.videoName.text = videoName
        control.selectEP.setOnClickListener(PlayViewClickListener(0, this))
        control.cropRotate.setOnClickListener(PlayViewClickListener(2, this))
        control.back.setOnClickListener(PlayViewClickListener(3, this))
        control.pip.setOnClickListener(PlayViewClickListener(4, this))
        control.playPause.setOnClickListener(PlayViewClickListener(5, this))
        control.fastRewindPad.setOnClickListener(PlayViewClickListener(6, this))
        control.fastForwordPad.setOnClickListener(PlayViewClickListener(7, this))
        control.audioTrack.setOnClickListener(PlayViewClickListener(8, this))
        control.set.setOnClickListener(PlayViewClickListener(10, this))
        binding.lock.setOnClickListener(PlayViewClickListener(11, this))
        control.speedAdd.setOnClickListener(PlayViewClickListener(12, this))
        control.speedReduce.setOnClickListener(PlayViewClickListener(13, this))
        control.speedText.setOnClickListener(PlayViewClickListener(14, this))
        control.videoScaleType.setOnClickListener(PlayViewClickListener(15, this))
        control.subtitle.setOnClickListener(PlayViewClickListener(16, this))
        control.dan.setOnClickListener(PlayViewClickListener(9, this))
        control.getNext.setOnClickListener(PlayViewClickListener(17, this))
        control.getLast.setOnClickListener(PlayViewClickListener(18, this))
        control.seekBar.setOnSeekBarChangeListener(InitializePlayerSeekBarListener(this))
        gestureDetector = GestureDetector(this, gestureListener)
        // The layout's own controls in exoControl replace ExoPlayer's, and all touches go through
        // PlayerTouchListener.
        binding.playerView.useController = false
        binding.playerView.setOnTouchListener(PlayerTouchListener(this, 0))
        // The player must exist before the coroutine below calls startPlayback and builds the
        // subtitle adapter.
        initPlayer()
        showControls()
        // The speed slider stores its value, the context takes 5 minus it (SliderChangeListener2).
        danmakuContext = DanmakuContext()
            .d(5 - SpUtil.getVideoFloat(applicationContext, "danmu_speed", 1f))
            .setMaximumLines(hashMapOf(1 to SpUtil.getSettingInt(4, applicationContext, getString(R.string.key_danmu_lines))))
        danmakuEnabled = SpUtil.getSettingBoolean(applicationContext, getString(R.string.if_enable_danmu), false)
        control.dan.setImageResource(if (danmakuEnabled) R.drawable.btn_danmaku_on else R.drawable.btn_danmaku_off)

        lifecycleScope.launch {
            val db = AppDatabase.getDatabase(applicationContext)
            // Both rows are read and assigned on the IO thread; they are only read on the main
            // thread after withContext returns.
            val source = withContext(Dispatchers.IO) {
                if (mediaType == "tv") tvData = db.getTvDataDao().findTvById(intent.getIntExtra("id", 0))
                if (mediaType == "movie") movieData = db.getMovieDataDao().findMovieById(intent.getIntExtra("id", 0))
                (tvData?.sourceId ?: movieData?.sourceId)?.let { db.getVideoSourceDao().findSourceByName(it) }
            }
            mediaPath = tvData?.path ?: movieData?.path ?: ""
            // The header or token each source's requests need: Basic credentials for WebDAV, the
            // source token for AList, the intent's token otherwise. Without a source row it is
            // empty.
            authCredentials = when (sourceType) {
                "webdav" -> source?.let { Credentials.basic(it.account, it.pass) } ?: ""
                "alist" -> source?.token ?: ""
                else -> token
            }
            // A library item resumes where its unfinished history row stopped.
            val historyKey = tvData?.sourceFiles ?: movieData?.sourceFiles
            // The history is only consulted when the intent gave no position, so the intent's
            // progress wins.
            if (historyKey != null && !seekPending) {
                val history = withContext(Dispatchers.IO) { db.getPlayHistoryDao().findHistoryByPath(historyKey) }
                if (history != null && !history.finish) {
                    // The stored progress goes straight to seekTo, so it is taken as milliseconds.
                    resumeSeekPosition = history.progress.toLong()
                    seekPending = resumeSeekPosition > 0
                }
            }
            // Playback starts only after the resume position is settled, so it begins at the right
            // spot.
            startPlayback(playUrl, mediaPath, authCredentials, intent, false)
            subtitleAdapter = SubtitleAdapterExo(subtitleList, player, this@PlayViewExo2, tvData ?: movieData)

            (tvData?.logo ?: movieData?.logo)?.takeIf { it.isNotEmpty() }?.let {
                Glide.with(this@PlayViewExo2).load(Api.tmdbImageUrl(applicationContext, it, "w300"))
                    .listener(VideoLogoListener(this@PlayViewExo2)).submit()
            }
            tvData?.let { tv ->
                val episodes = withContext(Dispatchers.IO) {
                    ArrayList(db.getTvDataDao().tvListBySeason(tv.tvSeason, tv.tvName).filterNotNull())
                }
                val adapter = EpisodeAdapterForPlayView()
                adapter.episodes = ArrayList(episodes)
                adapter.selectedEpisode = tv
                adapter.itemClickListener = EpisodeClickListener(this@PlayViewExo2, episodes)
                // An episode not found in its own season list falls back to the first entry.
                episodeListPosition = episodes.indexOfFirst { it.id == tv.id }.coerceAtLeast(0)
                control.episodeList.layoutManager =
                    LinearLayoutManager(this@PlayViewExo2, LinearLayoutManager.HORIZONTAL, false)
                control.episodeList.adapter = adapter
                control.episodeList.scrollToPosition(episodeListPosition)
            }

            // Subtitle files beside the video in its source
            if (source != null) when (sourceType) {
                "alist" -> {
                    // The folder holding the video: "/a/b/ep1.mkv" gives "/a/b".
                    val folder = mediaPath.substringBeforeLast("/")
                    OkHttpUtil.getInstance().postJsonWithTokenAsync(
                        Api.aListListUrl(source.id.split("*")[0]), GetAListFileBean(path = folder).toJson(),
                        source.token, SubtitleContentAlistCallback(this@PlayViewExo2, folder)
                    )
                }
                "AliYun" -> OkHttpUtil.getInstance().postJsonWithTokenAsync(
                    Api.aliFileGetUrl, Gson().toJson(AliYunRequestDetailBean(source.path, mediaPath)),
                    authCredentials, SubtitleContentAliyunCallback(this@PlayViewExo2, source.path, "")
                )
                "onedrive" -> loadOnedriveSubtitles(mediaPath.substringBeforeLast("/"), source)
                "webdav" -> {
                    val uri = Uri.parse(playUrl)
                    SubtitleContentWebdav(
                        this@PlayViewExo2, playUrl.substringBeforeLast("/") + "/", source.account, source.pass,
                        "${uri.scheme}://${uri.authority}"
                    ).run()
                }
            }
            // A long press on the danmaku button searches by the episode (tv), the movie or the shown title;
            // Emby/Jellyfin episodes get their own listener once the season is read (EpisodeDanmuLoader).
            control.dan.setOnLongClickListener(
                DanmuLongClickListener(if (tvData != null) 1 else if (movieData != null) 2 else 0, this@PlayViewExo2)
            )
            if (sourceType == "emby" || sourceType == "jellyfin") {
                loadEJSubtitles(intent)
                if (mediaType == "Episode") {
                    embyEpisodeAdapter = EmbyEpisodeAdapter(this@PlayViewExo2, domain)
                    control.episodeList.layoutManager =
                        LinearLayoutManager(this@PlayViewExo2, LinearLayoutManager.HORIZONTAL, false)
                    control.episodeList.adapter = embyEpisodeAdapter
                    setEpisodeEJ()
                }
            }
            // The comments are fetched last, so they hold up nothing else.
            if (danmakuEnabled) {
                // Emby/Jellyfin episodes are not loaded here; their comments come once the season
                // is read.
                when {
                    tvData != null -> loadTvDanmaku()
                    movieData != null -> loadMovieDanmaku()
                    (sourceType == "emby" || sourceType == "jellyfin") && mediaType != "Episode" -> loadEJDanmaku()
                }
                binding.danmakuView.start(0)
                binding.danmakuView.o()
            }
        }
    }

    fun initPlayer() {
        player = ExoPlayer.Builder(this, PlayViewExo2RenderFactory(this))
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(this, httpDataSourceFactory)))
            .build()
        player.addListener(playerListener)
        binding.playerView.player = player
    }

    /**
     * Plays url from the start, or from resumeSeekPosition while seekPending is set; retry is true when the error
     * dialog rebuilds the player, which leaves the skip-intro prompt as it was.
     */
    fun startPlayback(url: String, path: String, credentials: String, intent: Intent, retry: Boolean) {
        playUrl = url
        mediaPath = path
        authCredentials = credentials
        videoName = intent.getStringExtra("name") ?: videoName
        binding.exoControl.videoName.text = videoName
        if (!retry) intentHandled = true
        // WebDAV streams need the source's Basic credentials; the other sources sign their URLs.
        httpDataSourceFactory.setDefaultRequestProperties(
            if (sourceType == "webdav" && credentials.isNotEmpty()) mapOf("Authorization" to credentials) else emptyMap()
        )
        // The seek is set before prepare so loading starts at the resume point rather than at 0.
        player.setMediaItem(MediaItem.fromUri(url))
        if (seekPending) {
            player.seekTo(resumeSeekPosition)
            seekPending = false
        }
        player.setPlaybackSpeed(playbackSpeed)
        player.prepare()
        player.play()
        // Reported after the seek, so a resumed item starts at its resume position on the server
        // too.
        reportMediaServerPlayback(intent, "start", player.currentPosition, false)
    }

    /**
     * Adds a subtitle file or address to the playing item and makes it the default text track. The
     * item is set again at the current position, so playback goes on where it was. The format is
     * taken from the extension; anything unknown, such as a content Uri, is read as SubRip.
     */
    fun addExternalSubtitle(uri: Uri) {
        val mediaItem = player.currentMediaItem ?: return
        // The extension is lowercased, so "ep.ASS" is read as SSA.
        val mimeType = when (NameTools.getFileExtension(uri.toString()).lowercase()) {
            "ass", "ssa" -> MimeTypes.TEXT_SSA
            "vtt" -> MimeTypes.TEXT_VTT
            "ttml", "dfxp" -> MimeTypes.APPLICATION_TTML
            else -> MimeTypes.APPLICATION_SUBRIP
        }
        val subtitle = MediaItem.SubtitleConfiguration.Builder(uri)
            .setMimeType(mimeType)
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()
        // Subtitles added earlier stay in the list but lose the default flag.
        val subtitles = mediaItem.localConfiguration?.subtitleConfigurations.orEmpty()
            .map { it.buildUpon().setSelectionFlags(0).build() } + subtitle
        // Setting the item again with the current position keeps playback where it was; prepare
        // loads the new subtitle list.
        player.setMediaItem(mediaItem.buildUpon().setSubtitleConfigurations(subtitles).build(), player.currentPosition)
        player.prepare()
    }

    /**
     * Called by the subtitle listings (also from OkHttp threads): selects the first listed subtitle whose name starts
     * with the video's file name and adds it when it is a plain URL.
     */
    fun selectDefaultSubtitle() {
        // Listings call this from OkHttp threads; hopping to the main thread keeps subtitleList
        // and the player on one thread.
        runOnUiThread {
            // Several listings may finish at different times; once one subtitle is selected later
            // calls change nothing.
            if (subtitleList.any { it.select }) return@runOnUiThread
            val fileName = tvData?.sourceFiles ?: movieData?.sourceFiles ?: Uri.parse(playUrl).lastPathSegment.orEmpty()
            val baseName = fileName.substringBeforeLast(".")
            // "Ep01.mkv" gives "Ep01", which matches "Ep01.chs.ass". A name with no base matches
            // nothing.
            val subtitle = subtitleList.firstOrNull { baseName.isNotEmpty() && it.name.startsWith(baseName) }
                ?: return@runOnUiThread
            subtitle.select = true
            // Entries whose path is not a URL, such as Emby stream indexes, are only marked as
            // selected.
            if (subtitle.path.startsWith("http")) addExternalSubtitle(Uri.parse(subtitle.path))
        }
    }

    /**
     * Lists one page of an AliYun folder for subtitles; SubtitleContentChildCallback asks for the next page.
     */
    fun getSubtitleContentChild(driveId: String, folderId: String, marker: String, remotePath: String) {
        // Fifty entries per page; marker continues from the previous page.
        val body = Gson().toJson(AliYunRequestBean(drive_id = driveId, parent_file_id = folderId, limit = 50, marker = marker))
        OkHttpUtil.getInstance().postJsonWithTokenAsync(
            Api.aliFileListUrl, body, authCredentials,
            SubtitleContentChildCallback(this, remotePath, driveId, folderId)
        )
    }

    suspend fun loadOnedriveSubtitles(shareUrl: String, videoSource: VideoSource) {
        SubtitleContentOnedrive(shareUrl, this, videoSource).run()
    }

    fun showControls() {
        val control = binding.exoControl
        if (!controlsLocked) {
            control.topLeftBox.visibility = View.VISIBLE
            control.topRightBox.visibility = View.VISIBLE
            control.nameBox.visibility = View.VISIBLE
            control.speedBox.visibility = View.VISIBLE
            control.bottomBox.visibility = View.VISIBLE
        }
        binding.lock.visibility = View.VISIBLE
        controlsHandler.removeCallbacks(hideControlsTask)
        // Each call restarts the five-second hide timer, so the controls stay while the user keeps
        // touching.
        controlsHandler.postDelayed(hideControlsTask, 5000L)
    }

    fun showJumpButton() {
        binding.exoControl.jump.visibility = View.VISIBLE
        jumpHandler.removeCallbacks(hideJumpTask)
        jumpHandler.postDelayed(hideJumpTask, 5000L)
    }

    /**
     * Offers to skip the intro up to endSec (seconds), or skips at once when autoSkip is on.
     */
    fun showSkipIntroButton(endSec: Long, autoSkip: Boolean) {
        if (autoSkip) {
            intentHandled = false
            // One second past the intro's end: an end of 90 seeks to 91,000 ms.
            player.seekTo((endSec + 1) * 1000)
        } else if (binding.exoControl.jump.visibility != View.VISIBLE) {
            binding.exoControl.jump.text = getString(R.string.skip_title)
            binding.exoControl.jump.setOnClickListener(SkipForwardClickListener(this, endSec))
            showJumpButton()
        }
    }

    /**
     * Pauses playback and opens the dandanplay search for name (episode number episode, type "tvseries" or "movie");
     * a chosen result replaces the comments, and closing the dialog plays on (DanmuDialogCallback).
     */
    fun showDanmuDialog(episode: Int, name: String, type: String) {
        player.pause()
        DandanTool.danmuDialog(this, name, episode, type, binding.danmakuView, DanmuDialogCallback(this, name, episode, type))
    }

    fun buildPipParams(): PictureInPictureParams {
        val size = player.videoSize
        val builder = PictureInPictureParams.Builder()
        // Without a known video size the system's default ratio is used.
        if (size.width > 0 && size.height > 0) builder.setAspectRatio(Rational(size.width, size.height))
        return builder.build()
    }

    fun setLoading(show: Boolean) {
        binding.loading.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Falls back to the show name, or the file name when that is empty too, with the episode
     * number when the episode has no name.
     */
    fun getEpisodeTitle(tvData: TvData): String {
        return when {
            tvData.tvEpisodeName.isEmpty() -> tvData.tvName + "-\u7b2c" + tvData.tvEpisode + "\u96c6"
            tvData.tvName.isEmpty() -> tvData.fileName + "-\u7b2c" + tvData.tvEpisode + "\u96c6"
            else -> tvData.tvName + "-" + tvData.tvEpisodeName
        }
    }

    /**
     * Saves the history of the library item off the main thread; finished with autoNext also records the next
     * episode.
     */
    fun saveHistTory(finished: Boolean, autoNext: Boolean) {
        // The history write runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            SaveHistoryTask(this@PlayViewExo2, finished, autoNext).run()
        }
    }

    /**
     * Plays the episode after the current one in the episode list, or closes the player when there is none.
     */
    fun playNextEpisode() {
        val adapter = binding.exoControl.episodeList.adapter
        val current = tvData
        if (adapter is EpisodeAdapterForPlayView && current != null) {
            // A current episode missing from the list gives -1 + 1 = 0, which the range below
            // excludes, so the player closes.
            val next = adapter.episodes.indexOfFirst { (it as TvData).id == current.id } + 1
            if (next in 1 until adapter.episodes.size) {
                episodeListPosition = next
                playNextTvEpisode(adapter.episodes[next] as TvData)
                return
            }
        }
        finish()
    }

    fun playNextTvEpisode(tvData: TvData) {
        lifecycleScope.launch { nextEpisodeTask(tvData) }
    }

    fun playNextEmbyEpisode(item: EmbyTvEpBeanItem) {
        // The next episode is started before this screen closes.
        lifecycleScope.launch {
            nextEpisodeStart(item)
            finish()
        }
    }

    /**
     * Reads the series' IMDb id, then fills the episode list of the season.
     */
    suspend fun setEpisodeEJ() {
        SetEpisodeEJTask(this).run()
        setEpisodeEJ2(lifecycleScope)
    }

    /**
     * Starts this screen again for the episode at url and closes the current one.
     */
    fun launchPlayer(id: Int, name: String, url: String, sourceType: String) {
        // The new screen gets no domain, videoId or progress, so it reports nothing to a media
        // server and resumes only from history.
        val next = Intent(this, PlayViewExo2::class.java)
        next.putExtra("type", mediaType)
        next.putExtra("id", id)
        next.putExtra("name", name)
        next.putExtra("msg", url)
        next.putExtra("sourceType", sourceType)
        startActivity(next)
        finish()
    }

    suspend fun getVideoPlayUrlForAList(episode: TvData, source: VideoSource) {
        val json = withContext(Dispatchers.IO) {
            VideoPlayUrlForAListAlist(
                source.id.split("*")[0], GetAListFileBean(path = episode.path, refresh = false).toJson(), source
            ).run()
        }
        val bean = GsonBuilder().create().fromJson(json, AListFileDetailBean::class.java)
        // Only code 200 carries a playable raw_url; other codes show the server's message.
        if (bean.code == 200) {
            launchPlayer(episode.id, videoName, bean.data.raw_url, episode.sourceType)
        } else {
            Toast.makeText(applicationContext, bean.message, Toast.LENGTH_LONG).show()
        }
    }

    suspend fun getVideoPlayUrlForOneDrive(episode: TvData, source: VideoSource) {
        val url = VideoPlayUrlForOneDrivePlayUrl(episode, source).run()
        // OnedriveTools reports failures with these marker strings instead of a URL.
        if (url == "itemNotFound" || url == "Token is invalid") {
            Toast.makeText(applicationContext, url, Toast.LENGTH_LONG).show()
        } else {
            launchPlayer(episode.id, videoName, url, episode.sourceType)
        }
    }

    fun NextEpisodeFileNotFound(sourceId: String) {
        Toast.makeText(applicationContext, getString(R.string.not_found_video_file) + " " + sourceId, Toast.LENGTH_LONG)
            .show()
    }

    // The tick re-arms itself through the seek bar listener while the position moves; a pause, a seek or a swipe
    // on the seek bar stops it, so it is started again from here.
    private fun restartProgressTick() {
        // Removed before posting so only one tick chain ever runs.
        progressHandler.removeCallbacks(progressTask)
        progressHandler.post(progressTask)
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            setLoading(playbackState == Player.STATE_BUFFERING)
            // Unknown durations come back as C.TIME_UNSET, which is negative, so the seek bar
            // keeps its old range.
            if (playbackState == Player.STATE_READY && player.duration > 0) {
                binding.exoControl.seekBar.max = player.duration.toInt()
                binding.exoControl.progressAll.text = TimeTool.formatDuration(player.duration)
            }
            if (playbackState == Player.STATE_ENDED) {
                // The finished item is saved; the auto-play-next setting, default on, decides
                // whether the next episode is recorded.
                saveHistTory(
                    true,
                    SpUtil.getSettingBoolean(applicationContext, getString(R.string.auto_play_next_preferenceKey), true)
                )
                playPauseHandler.post(playPauseTask)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            binding.exoControl.playPause.setImageResource(if (isPlaying) R.drawable.pause else R.drawable.play)
            if (isPlaying) restartProgressTick()
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
        ) {
            // A seek during playback breaks the tick chain, so it is started again here.
            if (player.isPlaying) restartProgressTick()
        }

        override fun onPlayerError(error: PlaybackException) {
            MaterialAlertDialogBuilder(this@PlayViewExo2).setTitle(videoName).setMessage(error.message)
                .setPositiveButton(R.string.replay, DialogExitClickListener(2002, this@PlayViewExo2))
                .setNegativeButton(R.string.cancel, DialogExitClickListener(0, this@PlayViewExo2))
                .setCancelable(false)
                .show()
        }
    }

    // Tap shows or hides the controls, long press plays faster, a horizontal swipe previews a seek on the seek bar
    // (PlayerTouchListener applies it on release), a vertical swipe sets the brightness (left) or the volume (right).
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the gesture at touch down keeps the detector receiving the rest of it, which
        // scroll and long press need.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // The lock button's visibility is the "controls shown" flag: showControls always makes
            // it visible.
            if (binding.lock.visibility == View.VISIBLE) {
                controlsHandler.removeCallbacks(hideControlsTask)
                hideControlsTask.run()
            } else {
                showControls()
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (controlsLocked || !SpUtil.getSettingBoolean(applicationContext, getString(R.string.setLongClickKey), true)) {
                return
            }
            speedBoosting = true
            binding.exoControl.speedFastTip.visibility = View.VISIBLE
            player.setPlaybackSpeed(SpUtil.getVideoFloat(applicationContext, getString(R.string.setLongClickValue), 2f))
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // A locked screen or a held long-press speed-up ignores swipes.
            if (controlsLocked || speedBoosting) return false
            // The direction is chosen on the first scroll event and kept until the flags are
            // cleared at release.
            if (!horizontalSeeking && !verticalAdjusting) {
                if (abs(distanceX) > abs(distanceY)) {
                    horizontalSeeking = SpUtil.getSettingBoolean(applicationContext, getString(R.string.slideSlideKey), true)
                } else {
                    verticalAdjusting = SpUtil.getSettingBoolean(applicationContext, getString(R.string.useVerticalSlide), true)
                }
            }
            val seekBar = binding.exoControl.seekBar
            if (horizontalSeeking && seekBar.max > 0) {
                gestureSeeking = true
                // distanceX is last minus current, so a right swipe is negative and moves forward.
                // One screen width spans a quarter of the duration: 100 px on a 1000 px view of a
                // one-hour video is 90,000 ms.
                seekBar.progress = (seekBar.progress - distanceX * seekBar.max / binding.playerView.width / 4).toInt()
                // No tick while the preview is shown, or it would overwrite it.
                progressHandler.removeCallbacks(progressTask)
                binding.exoControl.gestureTextView.text =
                    TimeTool.formatDuration(seekBar.progress.toLong()) + "/" + TimeTool.formatDuration(seekBar.max.toLong())
                binding.exoControl.gestureTextView.visibility = View.VISIBLE
                controlsHandler.removeCallbacks(hideGestureTextTask)
                // The time text hides one second after the last scroll event.
                controlsHandler.postDelayed(hideGestureTextTask, 1000L)
            }
            if (verticalAdjusting) {
                // distanceY is positive for an upward swipe, which raises the level.
                val step = distanceY / binding.playerView.height
                // The side is taken from where the swipe began; e1 can be null, so the current
                // point stands in for it.
                val level = adjustBrightnessOrVolume(this@PlayViewExo2, (e1?.x ?: e2.x) < binding.playerView.width / 2, step)
                binding.exoControl.progressBox.visibility = View.VISIBLE
                binding.exoControl.progress.progress = (level * 100).toInt()
            }
            return true
        }
    }

    override fun onPause() {
        super.onPause()
        // An ended item was already saved as finished, so it is not saved again as unfinished.
        if (::player.isInitialized && player.playbackState != Player.STATE_ENDED) saveHistTory(false, false)
        if (::player.isInitialized) reportMediaServerPlayback(intent, "progress", player.currentPosition, true)
    }

    override fun onStop() {
        super.onStop()
        // Pausing in onStop rather than onPause keeps playback running in picture-in-picture,
        // where the activity is paused but not stopped.
        if (::player.isInitialized) player.pause()
    }

    override fun onDestroy() {
        // Pending tasks are dropped so none runs against the released player.
        progressHandler.removeCallbacks(progressTask)
        playPauseHandler.removeCallbacks(playPauseTask)
        controlsHandler.removeCallbacksAndMessages(null)
        jumpHandler.removeCallbacks(hideJumpTask)
        if (::player.isInitialized) {
            // Reported before release, while the position can still be read.
            reportMediaServerPlayback(intent, "stop", player.currentPosition, true)
            player.release()
        }
        super.onDestroy()
    }
}

/**
 * Lists the external subtitle streams of an Emby/Jellyfin item (of the intent's "mediaSourceId" source, else the
 * first) into the player's subtitle list; the stream index is kept as the path.
 */
suspend fun getEJSubtitleContent(
    playView: PlayViewExo2, domain: String, userId: String, itemId: String, token: String, intent: Intent
) {
    try {
        val json = withContext(Dispatchers.IO) {
            OkHttpUtilForVideoDetail.executeGetWithToken(
                Api.itemUrl(domain, userId, itemId, token, playView.sourceType), playView.sourceType, token
            ).body.string()
        }
        val detail = GsonBuilder().create().fromJson(json, EmbyVideoDetail::class.java)
        val mediaSourceId = intent.getStringExtra("mediaSourceId")
        // Without a matching "mediaSourceId" the item's first source is used.
        val source = detail.MediaSources?.firstOrNull { it.Id == mediaSourceId } ?: detail.MediaSources?.firstOrNull()
        source?.MediaStreams?.filter { it.Type == "Subtitle" && it.IsExternal == true }?.forEach {
            // The stream index goes into the path, so these entries are selected by index, not
            // added by URL.
            playView.subtitleList.add(SubtitleBean(it.DisplayTitle, it.Index.toString(), it.IsDefault == true, token, itemId, it.Codec))
        }
        playView.selectDefaultSubtitle()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// The part of a volume step that the swipe has not yet reached, carried to the next scroll event.
private var volumeStepRemainder = 0f

/**
 * A vertical swipe on a player screen: on the left half it changes the window's brightness, on the right half the
 * media volume, by step (a fraction of the screen height). Returns the new level, 0 to 1, for the level bar.
 */
internal fun adjustBrightnessOrVolume(activity: Activity, leftHalf: Boolean, step: Float): Float {
    if (leftHalf) {
        val attributes = activity.window.attributes
        // A negative brightness means the window follows the system setting; the swipe then starts
        // from the middle, 0.5.
        val current = if (attributes.screenBrightness < 0) 0.5f else attributes.screenBrightness
        attributes.screenBrightness = (current + step).coerceIn(0.01f, 1f)
        activity.window.attributes = attributes
        return attributes.screenBrightness
    }
    val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    // A full screen height covers twice the volume range. With a maximum of 15, a step of 0.1 adds
    // 3, while a step of 0.02 gives 0.6, which is carried over until it reaches a whole step.
    volumeStepRemainder += step * max * 2
    // toInt rounds toward zero, so a downward swipe keeps a negative remainder in the same way.
    val change = volumeStepRemainder.toInt()
    volumeStepRemainder -= change
    val volume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + change).coerceIn(0, max)
    // Flags 0 change the volume without showing the system volume panel.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    return volume.toFloat() / max
}
