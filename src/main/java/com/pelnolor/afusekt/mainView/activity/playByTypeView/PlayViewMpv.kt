package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.app.PictureInPictureParams
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.pelnolor.afusekt.components.MPVView
import com.pelnolor.afusekt.databinding.ActivityPlayViewMpvBinding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyEpisodeAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapterForPlayView
import com.pelnolor.afusekt.recyclerviewAdapter.VideoTrackAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.DandanTool
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.TimeTool
import `is`.xyz.mpv.MPVLib
import `is`.xyz.mpv.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import kotlin.math.abs

/**
 * The built-in mpv screen, the default player mode. The media tools start it like the other players: the stream URL
 * in the "msg" extra and type, id, name, token, sourceType and backgroundUrl; Emby/Jellyfin items add domain, userId,
 * videoId, the series and season ids and indexes, imdb, progress (seconds), mediaSourceId and IntroStart/IntroEnd
 * (seconds). It hands the stream to the layout's MPVView, drives the controls of mpvControl, lists the subtitles
 * beside the file and the season's episodes, saves the play history of library items ("tv"/"movie") and moves on to
 * the next episode. The seek bar counts seconds. mpv's property events (PropertyEventRunnable, ControlActionRunnable
 * 6 on file load) come from libmpv, which this build does not have (see stubs/).
 */
class PlayViewMpv : BaseActivity<ActivityPlayViewMpvBinding>(PlayViewMpvInflater) {
    companion object {
        // Read by DialogButtonListener case 20.
        const val seekStep = 0
        // Read by PopupDismissHandler.
        const val initMarker = 0

        /**
         * Lists one page of an AliYun folder for subtitles; SubtitleChildCallback asks for the next page with its
         * next_marker.
         */
        fun fetchSubtitleContent(mpv: PlayViewMpv, driveId: String, parentFileId: String, marker: String, fileName: String) {
            // Asks for at most 50 entries per request; SubtitleChildCallback fetches the rest page
            // by page with the next marker.
            val body = Gson().toJson(AliYunRequestBean(drive_id = driveId, parent_file_id = parentFileId, limit = 50, marker = marker))
            OkHttpUtil.getInstance().postJsonWithTokenAsync(
                Api.aliFileListUrl, body, mpv.accessToken, SubtitleChildCallback(mpv, parentFileId, driveId, fileName)
            )
        }

        /**
         * Lists the external subtitle streams of an Emby/Jellyfin item (of the intent's "mediaSourceId" source, else
         * the first) into the subtitle list; the stream index is kept as the path. A null argument stands for the
         * player's own value.
         */
        suspend fun loadEmbySubtitles(
            mpv: PlayViewMpv, domain: String?, userId: String?, itemId: String?, token: String?, intent: Intent?
        ) {
            // A null argument falls back to the player's own field, so the screen can call this
            // with nulls for the item it is already playing.
            val accessToken = token ?: mpv.accessToken
            val videoId = itemId ?: mpv.itemId
            try {
                val json = withContext(Dispatchers.IO) {
                    OkHttpUtilForVideoDetail.executeGetWithToken(
                        Api.itemUrl(domain ?: mpv.serverDomain, userId ?: mpv.userId, videoId, accessToken, mpv.sourceType),
                        mpv.sourceType, accessToken
                    ).body.string()
                }
                val detail = GsonBuilder().create().fromJson(json, EmbyVideoDetail::class.java)
                val mediaSourceId = (intent ?: mpv.intent).getStringExtra("mediaSourceId")
                // Prefers the media source the intent names; without a match it takes the first
                // source. When MediaSources is null, no subtitles are added.
                val source = detail.MediaSources?.firstOrNull { it.Id == mediaSourceId } ?: detail.MediaSources?.firstOrNull()
                // Only external subtitle streams are listed; internal ones are skipped here.
                source?.MediaStreams?.filter { it.Type == "Subtitle" && it.IsExternal == true }?.forEach {
                    // The path holds the stream index, not a URL, so autoSelectSubtitle can mark
                    // this entry but never passes it to setSubFile.
                    mpv.subtitleList.add(SubtitleBean(it.DisplayTitle, it.Index.toString(), it.IsDefault == true, accessToken, videoId, it.Codec))
                }
                // Runs after the list is filled; the selection itself is posted to the UI thread.
                mpv.autoSelectSubtitle()
            } catch (e: Exception) {
                // A network or parse failure leaves the subtitle list as it was and is not
                // rethrown.
                e.printStackTrace()
            }
        }

        fun buildEpisodeTitle(mpv: PlayViewMpv, tvData: TvData): String {
            return when {
                // The episode name is checked first. When both the episode name and the show name
                // are empty, this branch applies with the empty show name.
                tvData.tvEpisodeName.isEmpty() -> tvData.tvName + "-\u7b2c" + tvData.tvEpisode + "\u96c6"
                tvData.tvName.isEmpty() -> tvData.fileName + "-\u7b2c" + tvData.tvEpisode + "\u96c6"
                else -> tvData.tvName + "-" + tvData.tvEpisodeName
            }
        }
    }

    /** One entry of the video scale menu: its title and the mpv value it sets. */
    class VideoScale(val title: String, val value: String)

    var episodePosition = 0

    var mediaType = ""
    var sourceType = ""
    var mediaUrl = ""
    var mediaName = ""
    var itemId = ""
    var accessToken = ""
    var serverDomain = ""

    // A field rather than a property: Context already has a getUserId() getter.
    @JvmField
    var userId = ""
    var seriesId = ""
    var seasonId = ""
    var seasonIndex: Int? = null
    var episodeIndex: Int? = null
    var imdbId = ""
    var playlistIndex = 0
    var playlistLength = 0

    // Intro start and end in seconds, from the "IntroStart"/"IntroEnd" extras of Emby/Jellyfin episodes.
    var introRanges: List<Long> = emptyList()

    // The library item being played and the key its per-file settings (tracks, subtitle look) are saved under.
    var tvData: TvData? = null
    var movieData: MovieData? = null
    var mediaKey = ""

    // Set on start: the first file load applies the saved tracks and subtitles and seeks to startProgress (seconds).
    var initialized = false
    var resumePending = false
    var startProgress = 0L
    var canSeek = false

    var screenLocked = false
    var seekingByTouch = false
    var horizontalSeeking = false
    var verticalAdjusting = false
    var speedBoosted = false
    var gestureDetector: GestureDetector? = null
    @JvmField var playbackSpeed = 1.0
    val playbackSpeeds = listOf(0.5, 0.75, 1.0, 1.25, 1.5, 2.0, 3.0)
    var statsPage = 0
    var pendingTracks: MutableList<MPVView.Chapter> = ArrayList()
    val subtitleList = ArrayList<SubtitleBean>()

    var danmuContent: DanmuContent? = null
    var danmakuContext: DanmakuContext? = null
    var danmakuEnabled = false
    var lastTrackIndex = -1
    var embyEpisodeAdapter: EmbyEpisodeAdapter? = null

    val controlsHideHandler = Handler(Looper.getMainLooper())
    val hideControlsTask = ControlActionRunnable(this, 0)
    private val hideJumpTask = ControlActionRunnable(this, 4)
    private val hideGestureTextTask = ControlActionRunnable(this, 5)

    val activityResultLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1)
    )

    /** True while the screen is started, so mpv's events only touch a visible screen. */
    val isActive: Boolean
        get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun initViews() {
        hideSystemUi()
        mediaType = intent.getStringExtra("type") ?: ""
        sourceType = intent.getStringExtra("sourceType") ?: ""
        mediaUrl = intent.getStringExtra("msg") ?: ""
        mediaName = intent.getStringExtra("name") ?: ""
        accessToken = intent.getStringExtra("token") ?: ""
        serverDomain = intent.getStringExtra("domain") ?: ""
        userId = intent.getStringExtra("userId") ?: ""
        // A string "videoId" extra wins over the int "id"; with neither, the id becomes "0".
        itemId = intent.getStringExtra("videoId") ?: intent.getIntExtra("id", 0).toString()
        seriesId = intent.getStringExtra("seriesId") ?: ""
        seasonId = intent.getStringExtra("seasonId") ?: ""
        // hasExtra keeps the index null when it was not passed, instead of turning a missing value
        // into 0.
        if (intent.hasExtra("seasonIndex")) seasonIndex = intent.getIntExtra("seasonIndex", 0)
        if (intent.hasExtra("episodeIndex")) episodeIndex = intent.getIntExtra("episodeIndex", 0)
        imdbId = intent.getStringExtra("imdb") ?: ""
        if (intent.hasExtra("IntroStart")) {
            // With only IntroStart given, the end defaults to 0.
            introRanges = listOf(intent.getLongExtra("IntroStart", 0L), intent.getLongExtra("IntroEnd", 0L))
        }
        startProgress = intent.getLongExtra("progress", 0L)
        // A positive "progress" extra resumes there and skips the history lookup below; 0 lets a
        // library item resume from its history instead.
        resumePending = startProgress > 0
        // Stays equal to mediaUrl unless the item is in the library; that equality is what the
        // history lookup below tests.
        mediaKey = mediaUrl

        val control = binding.mpvControl
        control.videoName.text = mediaName
        control.selectEP.setOnClickListener(PlayViewClickListener2(this, 0))
        control.jump.setOnClickListener(PlayViewClickListener2(this, 1))
        control.back.setOnClickListener(PlayViewClickListener2(this, 2))
        control.playPause.setOnClickListener(PlayViewClickListener2(this, 3))
        control.fastForwordPad.setOnClickListener(PlayViewClickListener2(this, 4))
        control.fastRewindPad.setOnClickListener(PlayViewClickListener2(this, 5))
        binding.lock.setOnClickListener(PlayViewClickListener2(this, 6))
        control.cycleDecoderBtn.setOnClickListener(PlayViewClickListener2(this, 7))
        control.chapter.setOnClickListener(PlayViewClickListener2(this, 8))
        control.pip.setOnClickListener(PlayViewClickListener2(this, 9))
        control.dan.setOnClickListener(PlayViewClickListener2(this, 10))
        control.speedText.setOnClickListener(PlayViewClickListener2(this, 11))
        control.set.setOnClickListener(PlayViewClickListener2(this, 12))
        control.about.setOnClickListener(PlayViewClickListener2(this, 13))
        control.cropRotate.setOnClickListener(PlayViewClickListener2(this, 14))
        control.speedAdd.setOnClickListener(PlayViewClickListener2(this, 15))
        control.speedReduce.setOnClickListener(PlayViewClickListener2(this, 16))
        control.videoScaleType.setOnClickListener(PlayViewClickListener2(this, 17))
        control.subtitle.setOnClickListener(PlayViewClickListener2(this, 18))
        control.audioTrack.setOnClickListener(PlayViewClickListener2(this, 19))
        control.getNext.setOnClickListener(PlayViewClickListener2(this, 20))
        control.getLast.setOnClickListener(PlayViewClickListener2(this, 21))
        control.seekBar.setOnSeekBarChangeListener(seekBarListener)
        gestureDetector = GestureDetector(this, gestureListener)
        binding.player.setOnTouchListener(PlayerTouchListener(this, 1))

        setLoadingVisible(true)
        initialized = true
        // Allows one automatic intro skip; checkJumpPrompt clears it after jumping so the skip
        // never repeats.
        canSeek = true
        reportMediaServerPlayback(intent, "start", 0L, false)
        setPlaybackSpeed(playbackSpeed)
        showControls()

        lifecycleScope.launch {
            val db = AppDatabase.getDatabase(applicationContext)
            val source = withContext(Dispatchers.IO) {
                if (mediaType == "tv") tvData = db.getTvDataDao().findTvById(intent.getIntExtra("id", 0))
                if (mediaType == "movie") movieData = db.getMovieDataDao().findMovieById(intent.getIntExtra("id", 0))
                (tvData?.sourceId ?: movieData?.sourceId)?.let { db.getVideoSourceDao().findSourceByName(it) }
            }
            // Played once the source is known: a WebDAV file opens with its source's account in the address
            binding.player.playFile(if (sourceType != "webdav" || source == null) mediaUrl else
                mediaUrl.replaceFirst("://", "://${NameTools.encodeForUrl(source.account)}:${NameTools.encodeForUrl(source.pass)}@"))
            (tvData?.sourceFiles ?: movieData?.sourceFiles)?.let { mediaKey = it }
            val mediaPath = tvData?.path ?: movieData?.path ?: ""
            // A library item resumes where its unfinished history row stopped.
            if (!resumePending && mediaKey != mediaUrl) {
                val history = withContext(Dispatchers.IO) { db.getPlayHistoryDao().findHistoryByPath(mediaKey) }
                // A finished history row is not resumed, so the file starts from 0.
                if (history != null && !history.finish) {
                    startProgress = history.progress.toLong()
                    resumePending = startProgress > 0
                }
            }

            (tvData?.logo ?: movieData?.logo)?.takeIf { it.isNotEmpty() }?.let {
                Glide.with(this@PlayViewMpv).load(Api.tmdbImageUrl(applicationContext, it, "w300"))
                    .listener(VideoLogoRequestListener(this@PlayViewMpv)).submit()
            }
            tvData?.let { tv ->
                val episodes = withContext(Dispatchers.IO) {
                    ArrayList(db.getTvDataDao().tvListBySeason(tv.tvSeason, tv.tvName).filterNotNull())
                }
                val adapter = EpisodeAdapterForPlayView()
                adapter.episodes = ArrayList(episodes)
                adapter.selectedEpisode = tv
                adapter.itemClickListener = PlayViewMpvEpisodeClickListener(this@PlayViewMpv, episodes)
                // indexOfFirst gives -1 when the current episode is missing from its season list;
                // coerceAtLeast turns that into 0.
                episodePosition = episodes.indexOfFirst { it.id == tv.id }.coerceAtLeast(0)
                control.episodeList.layoutManager =
                    LinearLayoutManager(this@PlayViewMpv, LinearLayoutManager.HORIZONTAL, false)
                control.episodeList.adapter = adapter
                control.episodeList.scrollToPosition(episodePosition)
                control.dan.setOnLongClickListener(PlayViewLongClickListener(this@PlayViewMpv, tv.tvName, tv.tvEpisode, 1))
                PlayViewMpvInitVideoConfig4(this@PlayViewMpv)()
            }
            movieData?.let { movie ->
                control.dan.setOnLongClickListener(PlayViewLongClickListener(this@PlayViewMpv, movie.videoName, 1, 1))
                PlayViewMpvInitVideoConfig8(this@PlayViewMpv)()
            }

            // Subtitle files beside the video in its source
            if (source != null) when (sourceType) {
                "alist" -> {
                    // substringBeforeLast returns the whole path when it has no "/", so such a
                    // path is listed as if it were a folder.
                    val folder = mediaPath.substringBeforeLast("/")
                    OkHttpUtil.getInstance().postJsonWithTokenAsync(
                        Api.aListListUrl(source.id.split("*")[0]), GetAListFileBean(path = folder).toJson(),
                        source.token, SubtitleAlistCallback(this@PlayViewMpv, folder)
                    )
                }
                "AliYun" -> OkHttpUtil.getInstance().postJsonWithTokenAsync(
                    Api.aliFileGetUrl, Gson().toJson(AliYunRequestDetailBean(source.path, mediaPath)),
                    accessToken, AliyunSubtitleCallback(this@PlayViewMpv, source.path, tvData?.fileName ?: movieData?.fileName ?: "")
                )
                "onedrive" -> loadOneDriveSubtitle(mediaPath.substringBeforeLast("/"), source)
                "webdav" -> {
                    val uri = Uri.parse(mediaUrl)
                    getSubtitleContentWebdav(
                        mediaUrl.substringBeforeLast("/") + "/", source.account, source.pass, "${uri.scheme}://${uri.authority}"
                    )
                }
            }
            if (sourceType == "emby" || sourceType == "jellyfin") {
                PlayViewMpvInitVideoEJConfig3(this@PlayViewMpv, intent)()
                if (mediaType == "Episode") {
                    loadImdbId()
                    // For Emby/Jellyfin episodes this replaces any library episode adapter set
                    // above.
                    embyEpisodeAdapter = EmbyEpisodeAdapter(this@PlayViewMpv, serverDomain)
                    control.episodeList.layoutManager =
                        LinearLayoutManager(this@PlayViewMpv, LinearLayoutManager.HORIZONTAL, false)
                    control.episodeList.adapter = embyEpisodeAdapter
                    loadEpisodeList()
                } else {
                    PlayViewMpvInitVideoEJConfig2(this@PlayViewMpv)()
                }
            }
        }
    }

    /**
     * Called by the subtitle listings (also from OkHttp threads): selects the first listed subtitle whose name starts
     * with the video's file name and adds it when it is a plain URL.
     */
    fun autoSelectSubtitle() {
        runOnUiThread {
            // Several listings call this. Once any subtitle is selected, later calls do nothing,
            // so the first match wins.
            if (subtitleList.any { it.select }) return@runOnUiThread
            val fileName = tvData?.sourceFiles ?: movieData?.sourceFiles ?: Uri.parse(mediaUrl).lastPathSegment.orEmpty()
            val baseName = fileName.substringBeforeLast(".")
            // An empty base name matches nothing. For example, "Show.S01E02.mkv" gives the base
            // "Show.S01E02", which matches "Show.S01E02.chs.ass".
            val subtitle = subtitleList.firstOrNull { baseName.isNotEmpty() && it.name.startsWith(baseName) }
                ?: return@runOnUiThread
            subtitle.select = true
            // Subtitles whose path does not start with "http" are marked selected but not loaded
            // here.
            if (subtitle.path.startsWith("http")) binding.player.setSubFile(subtitle.path)
        }
    }

    suspend fun loadOneDriveSubtitle(path: String, source: VideoSource) {
        getSubtitleContentOnedrive(source, path)
    }

    fun setLoadingVisible(show: Boolean) {
        binding.loading.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setPlayPauseState(paused: Boolean) {
        binding.mpvControl.playPause.setImageResource(if (paused) R.drawable.play else R.drawable.pause)
    }

    fun setPlaybackSpeed(speed: Double) {
        MPVLib.setPropertyDouble("speed", speed)
        // During the long-press boost the speed is not stored, so playbackSpeed keeps the speed
        // from before the boost.
        if (!speedBoosted) playbackSpeed = speed
        binding.mpvControl.speedText.text = "x$speed"
    }

    fun showControls() {
        val control = binding.mpvControl
        if (!screenLocked) {
            control.topLeftBox.visibility = View.VISIBLE
            control.timeTextView.visibility = View.VISIBLE
            control.speedTextView.visibility = View.VISIBLE
            control.nameBox.visibility = View.VISIBLE
            control.topRightBox.visibility = View.VISIBLE
            control.speedBox.visibility = View.VISIBLE
            control.bottomBox.visibility = View.VISIBLE
        }
        binding.lock.visibility = View.VISIBLE
        // The controls hide 5 seconds after the last call, not after the first.
        controlsHideHandler.removeCallbacks(hideControlsTask)
        controlsHideHandler.postDelayed(hideControlsTask, 5000L)
    }

    /** Moves the seek bar and the time text to position (seconds) and checks the intro and the end. */
    fun seekTo(position: Int) {
        val control = binding.mpvControl
        control.seekBar.progress = position
        control.progressNow.text = TimeTool.formatDuration(position * 1000L)
        ControlActionRunnable(this, 3).run()
    }

    private fun seekBy(seconds: Int) {
        // Before mpv reports a position, the seek bar's value in seconds stands in for it.
        val position = (binding.player.timePos ?: binding.mpvControl.seekBar.progress.toDouble()) + seconds
        // The position is clamped at 0 only; the upper end is not clamped here.
        binding.player.timePos = position.coerceAtLeast(0.0)
        seekTo(position.coerceAtLeast(0.0).toInt())
    }

    fun seekForward() {
        // Defaults to 10 seconds when the setting is unset.
        seekBy(SpUtil.getSettingInt(10, applicationContext, getString(R.string.seekJumpKey)))
    }

    fun seekBackward() {
        seekBy(-SpUtil.getSettingInt(10, applicationContext, getString(R.string.seekJumpKey)))
    }

    /** Offers the jump button up to endSec (seconds); it hides itself after five seconds. */
    fun showJumpButton(endSec: Long) {
        val jump = binding.mpvControl.jump
        jump.setOnClickListener(View.OnClickListener {
            // Lands one second past the end.
            binding.player.timePos = endSec + 1.0
            hideJumpTask.run()
        })
        jump.visibility = View.VISIBLE
        controlsHideHandler.removeCallbacks(hideJumpTask)
        controlsHideHandler.postDelayed(hideJumpTask, 5000L)
    }

    /**
     * The intro skip of the settings (its length introStart, in seconds, from the start of the file): skips it at
     * once with autoJump, else offers the jump button while the position is inside it.
     */
    fun checkJumpPrompt(introStart: Int, autoJump: Boolean) {
        // Once the position is at or past the intro length, or after an automatic skip has cleared
        // canSeek, nothing is done.
        if (!canSeek || binding.mpvControl.seekBar.progress >= introStart) return
        // While the user drags the seek bar, the screen offers the button instead of jumping.
        if (autoJump && !seekingByTouch) {
            binding.player.timePos = introStart + 1.0
            canSeek = false
        } else {
            binding.mpvControl.jump.text = getString(R.string.skip_title)
            showJumpButton(introStart.toLong())
        }
    }

    fun buildPipParams(): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
        val width = binding.player.width
        val height = binding.player.height
        // Before layout the view's size is 0, and no aspect ratio is set.
        if (width > 0 && height > 0) builder.setAspectRatio(Rational(width, height))
        return builder.build()
    }

    /** Lists the file's subtitle and audio tracks; a tap selects one and saves it for this item. */
    fun showTrackDialog(title: String) {
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        val dialog = MaterialAlertDialogBuilder(this).setTitle(title).setView(list).create()
        val tracks = binding.player.tracks
        val subtitles = VideoTrackAdapter(tracks["sub"].orEmpty(), binding.player, getString(R.string.subTitle))
        subtitles.itemClickListener = TrackSelectListener3(dialog, this)
        val audio = VideoTrackAdapter(tracks["audio"].orEmpty(), binding.player, getString(R.string.audioTrack))
        audio.itemClickListener = TrackSelectListener4(dialog, this)
        list.adapter = androidx.recyclerview.widget.ConcatAdapter(subtitles, audio)
        dialog.show()
    }

    /**
     * Selects the track at position of its type's list ("sub" or "audio") and saves its id for the item, where the
     * first file load reads it.
     */
    fun storeSubtitleOffset(position: Int, type: String) {
        val track = binding.player.tracks[type]?.getOrNull(position) ?: return
        if (type == "sub") binding.player.sid = track.mpvId else binding.player.aid = track.mpvId
        // Emby/Jellyfin tracks are saved per item id, and others per mediaKey. The key is prefixed
        // with the type, for example "sub" followed by the key.
        val key = if (sourceType == "emby" || sourceType == "jellyfin") itemId else mediaKey
        SpUtil.getInstance().putVideoInt(track.mpvId, applicationContext, type + key)
    }

    /** The file path behind a picked content Uri, or mpv's "fd://" form of its open descriptor. */
    fun resolveUriPath(uri: Uri): String? {
        val descriptor = contentResolver.openFileDescriptor(uri, "r") ?: return null
        // detachFd hands ownership of the descriptor to the caller, so it stays open for mpv after
        // the ParcelFileDescriptor is gone. Closing it is then up to whoever opens it.
        val fd = descriptor.detachFd()
        return Utils.findRealPath(fd) ?: "fd://$fd"
    }

    /** Opens the danmaku search for name and episode; the chosen match is loaded and shown. */
    fun showDanmuDialog(episode: Int, name: String, type: String) {
        // Playback stays paused while the dialog is open and resumes when it is dismissed, whether
        // or not a match was chosen.
        binding.player.paused = true
        DandanTool.danmuDialog(this, name, episode, type, binding.danmakuView) { anime, dialog ->
            anime?.episodes?.firstOrNull()?.let {
                lifecycleScope.launch {
                    danmuContent = DandanTool.getDanmuContent(name, episode, type, it.episodeId)
                    danmakuEnabled = true
                    binding.mpvControl.dan.setImageResource(R.drawable.dan_p)
                    binding.danmakuView.o()
                }
            }
            dialog.dismiss()
            binding.player.paused = false
        }
    }

    fun saveHistory(finished: Boolean, autoNext: Boolean) {
        // History is written on the IO dispatcher so the database work stays off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { saveHistoryTask(this@PlayViewMpv, finished, autoNext) }
    }

    /**
     * Plays the episode after the current one in the episode list, or closes the player when there is none.
     */
    fun playNextEpisode() {
        val adapter = binding.mpvControl.episodeList.adapter
        // Past the last episode, or with no episode list at all, the player closes.
        val next = episodePosition + 1
        if (adapter is EpisodeAdapterForPlayView && next < adapter.episodes.size) {
            episodePosition = next
            playTvEpisode(adapter.episodes[next] as TvData)
        } else if (adapter is EmbyEpisodeAdapter && next < adapter.episodes.size) {
            episodePosition = next
            playEmbyEpisode(adapter.episodes[next])
        } else {
            finish()
        }
    }

    fun playTvEpisode(tvData: TvData) {
        // The current position is saved as unfinished before switching episodes.
        saveHistory(false, false)
        lifecycleScope.launch { nextEpisodeTask(this@PlayViewMpv, tvData) }
    }

    fun playEmbyEpisode(item: EmbyTvEpBeanItem) {
        playEmbyEpisodeWith(item, "MPV")
    }

    /**
     * Starts this screen again for the episode at url and closes the current one.
     */
    fun restartWithMedia(id: Int, name: String, url: String, sourceType: String) {
        val next = Intent(this, PlayViewMpv::class.java)
        next.putExtra("type", mediaType)
        next.putExtra("id", id)
        next.putExtra("name", name)
        next.putExtra("msg", url)
        next.putExtra("sourceType", sourceType)
        // The new screen starts before this one finishes, so this one's onDestroy still reports
        // "stop" for the old item.
        startActivity(next)
        finish()
    }

    fun handleMissingSource(sourceId: String) {
        Toast.makeText(applicationContext, getString(R.string.not_found_video_file) + " " + sourceId, Toast.LENGTH_LONG)
            .show()
    }

    /** The file of these source files is gone: its play history goes too. */
    fun refreshSourceFiles(sourceFiles: String) {
        deletePlayHistory(sourceFiles)
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only drags update the text here; seekTo sets it itself for programmatic moves.
            if (fromUser) binding.mpvControl.progressNow.text = TimeTool.formatDuration(progress * 1000L)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingByTouch = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // mpv seeks only on release, not on every drag step.
            binding.player.timePos = seekBar.progress.toDouble()
            seekingByTouch = false
        }
    }

    // Tap shows or hides the controls, long press plays faster, a horizontal swipe previews a seek on the seek bar
    // (PlayerTouchListener applies it on release), a vertical swipe sets the brightness (left) or the volume (right).
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down is what makes GestureDetector deliver the later tap, long-press
        // and scroll events.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // The lock button's visibility serves as the "controls shown" flag, since it stays
            // visible even while the screen is locked.
            if (binding.lock.visibility == View.VISIBLE) {
                controlsHideHandler.removeCallbacks(hideControlsTask)
                hideControlsTask.run()
            } else {
                showControls()
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // Long press speeds up by default when the setting is unset.
            if (screenLocked || !SpUtil.getSettingBoolean(applicationContext, getString(R.string.setLongClickKey), true)) {
                return
            }
            speedBoosted = true
            binding.mpvControl.speedFastTip.visibility = View.VISIBLE
            setPlaybackSpeed(SpUtil.getVideoFloat(applicationContext, getString(R.string.setLongClickValue), 2f).toDouble())
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (screenLocked || speedBoosted) return false
            // The first scroll event decides the direction. The flags are not cleared in this
            // listener.
            if (!horizontalSeeking && !verticalAdjusting) {
                if (abs(distanceX) > abs(distanceY)) {
                    horizontalSeeking = SpUtil.getSettingBoolean(applicationContext, getString(R.string.slideSlideKey), true)
                } else {
                    verticalAdjusting = SpUtil.getSettingBoolean(applicationContext, getString(R.string.useVerticalSlide), true)
                }
            }
            val seekBar = binding.mpvControl.seekBar
            // seekBar.max is 0 until a duration is known, which also avoids dividing nothing
            // across the width.
            if (horizontalSeeking && seekBar.max > 0) {
                seekingByTouch = true
                // A swipe across the full width moves a quarter of the duration. With a width of
                // 2000 px and a max of 3600 s, a 2000 px swipe to the right adds 900 s. distanceX
                // is positive when moving left, hence the subtraction.
                seekBar.progress = (seekBar.progress - distanceX * seekBar.max / binding.player.width / 4).toInt()
                binding.mpvControl.gestureTextView.text = TimeTool.formatDuration(seekBar.progress * 1000L) + "/" +
                    TimeTool.formatDuration(seekBar.max * 1000L)
                binding.mpvControl.gestureTextView.visibility = View.VISIBLE
                controlsHideHandler.removeCallbacks(hideGestureTextTask)
                // The time text hides 1 second after the last move.
                controlsHideHandler.postDelayed(hideGestureTextTask, 1000L)
            }
            if (verticalAdjusting) {
                val step = distanceY / binding.player.height
                // Where the gesture started decides: the left half sets brightness, the right half
                // sets volume.
                val level = adjustBrightnessOrVolume(this@PlayViewMpv, (e1?.x ?: e2.x) < binding.player.width / 2, step)
                binding.mpvControl.progressBox.visibility = View.VISIBLE
                // The returned level is scaled by 100 for the progress view.
                binding.mpvControl.progress.progress = (level * 100).toInt()
            }
            return true
        }
    }

    override fun onPause() {
        super.onPause()
        saveHistory(false, false)
        reportMediaServerPlayback(intent, "progress", binding.mpvControl.seekBar.progress.toLong(), true)
    }

    override fun onStop() {
        super.onStop()
        pausePlayer()
    }

    override fun onDestroy() {
        // Pending hide tasks are dropped so none of them touches views after destroy.
        controlsHideHandler.removeCallbacksAndMessages(null)
        // The stop is reported before stopPlayback, while the seek bar still holds the last
        // position.
        reportMediaServerPlayback(intent, "stop", binding.mpvControl.seekBar.progress.toLong(), true)
        stopPlayback()
        super.onDestroy()
    }
}

suspend fun loadAListPlayUrl(mpv: PlayViewMpv, episode: TvData, source: VideoSource) {
    val json = withContext(Dispatchers.IO) {
        fetchAListPlayUrl(source.id.split("*")[0], GetAListFileBean(path = episode.path, refresh = false).toJson(), source)
    }
    val bean = GsonBuilder().create().fromJson(json, AListFileDetailBean::class.java)
    // Only code 200 counts as success; otherwise the server's message is shown and the current
    // file keeps playing.
    if (bean.code == 200) {
        // The new screen keeps the current title, not the episode's own name.
        mpv.restartWithMedia(episode.id, mpv.mediaName, bean.data.raw_url, episode.sourceType)
    } else {
        Toast.makeText(mpv.applicationContext, bean.message, Toast.LENGTH_LONG).show()
    }
}

suspend fun loadOneDrivePlayUrl(mpv: PlayViewMpv, episode: TvData, source: VideoSource) {
    val url = OneDrivePlayUrl(episode, source)()
    // OnedriveTools reports failures with these marker strings instead of a URL.
    if (url == "itemNotFound" || url == "Token is invalid") {
        Toast.makeText(mpv.applicationContext, url, Toast.LENGTH_LONG).show()
    } else {
        mpv.restartWithMedia(episode.id, mpv.mediaName, url, episode.sourceType)
    }
}
