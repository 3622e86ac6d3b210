/*
 * Plays one video with libVLC on one screen and links it to the app's library, the media servers
 * and the subtitle and danmaku tools. initViews reads the intent into fields, builds the player
 * and wires the controls. A coroutine then reads the library row and its source, adds credentials
 * to SMB and WebDAV addresses, picks a resume point and calls startPlayback before it loads
 * episodes, danmaku and subtitles. The libVLC event listener runs the spinner, the seek bar,
 * resume seeking and intro skipping, and at the end it saves history and moves to the next
 * episode. The helper classes handed this screen read and write shared fields such as mediaUrl,
 * resumePosition, currentEpisodeIndex and subtitleList.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.AliYunFileDetail
import com.pelnolor.afusekt.bean.AliYunRequestBean
import com.pelnolor.afusekt.bean.AliYunRequestDetailBean
import com.pelnolor.afusekt.bean.DanmuContent
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.databinding.ActivityPlayViewBinding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyEpisodeAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapterForPlayView
import com.pelnolor.afusekt.recyclerviewAdapter.SubtitleAdapterVlc
import com.pelnolor.afusekt.recyclerviewAdapter.VideoTrackAdapterVlc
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
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import java.io.IOException
import kotlin.math.abs

/**
 * The built-in VLC screen (also the one for ISO images and SMB sources). The media tools start it with the stream URL
 * in the "msg" extra and type, id, name, token, sourceType and backgroundUrl; Emby/Jellyfin items add domain, userId,
 * videoId, the series and season ids and indexes, imdb, progress (seconds), mediaSourceId and IntroStart/IntroEnd.
 * It plays the stream in the layout's VLCVideoLayout with the controls of the control bar, lists the subtitles beside
 * the file and the season's episodes, saves the play history of library items ("tv"/"movie") and moves on to the next
 * episode. libVLC is released with the screen.
 */
class PlayViewVlc : BaseActivity<ActivityPlayViewBinding>(playViewBindingInflater) {
    /**
     * Created in initViews and released in onDestroy, after the player that is built on it.
     */
    var libVlc: LibVLC? = null
    /**
     * Null until initViews; the methods here reach it through a safe call or an early return.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Position of the playing episode in the episode list adapter, set from the library list in
     * initViews and by playEpisodeAt; the next button asks for one past it.
     */
    var currentEpisodeIndex = 0

    /**
     * From the "type" extra: "tv" and "movie" choose the library lookups, and "Episode" chooses
     * the media-server episode list.
     */
    var mediaType = ""
    /**
     * From the "sourceType" extra; it chooses how the address is completed, where subtitles are
     * listed from, and the key of the saved tracks.
     */
    var sourceType = ""
    /**
     * The address given to libVLC; initViews may add credentials to it, the resolve methods
     * overwrite it before relaunching, and the error dialog shows it.
     */
    var mediaUrl = ""
    var videoName = ""
    /**
     * The "videoId" extra when present, else the integer "id" extra as text, so it reads "0" when
     * neither is given.
     */
    var itemId = ""
    var accessToken = ""
    /**
     * Base address of the Emby/Jellyfin server, used for subtitle stream addresses and by the
     * episode adapter.
     */
    var serverDomain = ""

    // A field rather than a property: Context already has a getUserId() getter.
    @JvmField
    var userId = ""
    /**
     * Series and season of a media-server episode; seasonIndex and episodeIndex stay null unless
     * their extras exist, so a missing extra is not confused with index 0.
     */
    var seriesId = ""
    var seasonId = ""
    var seasonIndex: Int? = null
    var episodeIndex: Int? = null
    var imdbId = ""

    // Index of the Emby/Jellyfin media source the next episode is requested with.
    var playlistIndex = 0
    var playlistLength = 0

    // Intro start and end in seconds, from the "IntroStart"/"IntroEnd" extras of Emby/Jellyfin episodes.
    var introRange: List<Long> = emptyList()

    // The library item being played and its file path in the source.
    var tvData: TvData? = null
    /**
     * At most one of tvData and movie is set, chosen by mediaType; both stay null for media-server
     * and direct plays.
     */
    var movie: MovieData? = null
    /**
     * Path of the library item in its source, or empty when no row was found; the subtitle
     * listings use its folder.
     */
    var mediaPath = ""

    // Cleared when the skip prompt hides, so the intro is offered once per start.
    var shouldAutoPlay = false
    /**
     * Milliseconds to seek to on the first Playing event, then zeroed so later Playing events
     * after a pause do not seek again; a "progress" extra of 90 becomes 90000.
     */
    var resumePosition = 0L
    /**
     * While true, taps show only the lock button, and long presses and scrolls are ignored.
     */
    var isLocked = false
    var isDanmakuOn = false
    var danmuContent: DanmuContent? = null
    var danmakuContext: DanmakuContext? = null

    // The last whole second whose danmaku were sent.
    var subtitleIndex = -1
    /**
     * Reapplied to the player on each Playing event.
     */
    var playbackSpeed = 1f

    // The speed menu's entries; MenuItemClickListener matches their "x" titles.
    val playbackSpeeds = arrayOf("1", "1.25", "1.5", "1.75", "2", "2.25", "2.5", "2.75", "3")
    /**
     * Rewind and forward step; settings hold it in seconds (default 10) and it is kept here in
     * milliseconds.
     */
    var seekStepMs = 10_000L
    /**
     * While set, TimeChanged events stop moving the seek bar, so the gesture's preview is not
     * overwritten.
     */
    var isSeekingByGesture = false
    /**
     * Direction of the current scroll: the first move that is wider than tall picks horizontal,
     * any other picks vertical, and later moves keep the choice while a flag is set.
     */
    var isHorizontalScrolling = false
    var isVerticalScrolling = false
    /**
     * Set by a long press; scrolls are ignored while it is true.
     */
    var isSpeedBoosted = false
    var gestureDetector: GestureDetector? = null

    /**
     * Subtitle files found beside the video or on the media server; IO and network threads fill
     * it, and subtitleAdapter shows it because it wraps this same list.
     */
    val subtitleList = ArrayList<SubtitleBean>()
    /**
     * Created only after playback starts in initViews; selectDefaultSubtitle reaches it through
     * safe calls, so an earlier callback does not fail.
     */
    var subtitleAdapter: SubtitleAdapterVlc<Any?>? = null
    var embyEpisodeAdapter: EmbyEpisodeAdapter? = null

    /**
     * Posts the hide tasks on the main thread; the controls task and the gesture-text task share
     * this handler, so each removeCallbacks names its task and cancels only that task's delay.
     */
    val hideControlsHandler = Handler(Looper.getMainLooper())
    /**
     * Posted five seconds after showControls; a tap while the lock button shows runs it at once.
     */
    val hideControlsTask = HideSetBoxRunnable(this, 1)
    val hideJumpHandler = Handler(Looper.getMainLooper())
    /**
     * Posted five seconds after showJumpButton.
     */
    val hideJumpTask = HideSetBoxRunnable(this, 0)
    /**
     * Posted one second after the gesture text appears.
     */
    private val hideGestureTask = HideSetBoxRunnable(this, 2)

    // A subtitle file picked in the file manager is added to the playing media.
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        // A cancelled pick or a result with no URI adds nothing, but playback resumes either way;
        // in libVLC, slave type 0 is a subtitle and true selects it.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            mediaPlayer?.addSlave(0, uri, true)
        }
        mediaPlayer?.play()
    }

    /**
     * Order matters: the intent fields come first, then the listeners, then libVLC and the player,
     * because the click handlers and the coroutine below read them; all database work follows in
     * the coroutine.
     */
    override fun initViews() {
        mediaType = intent.getStringExtra("type") ?: ""
        sourceType = intent.getStringExtra("sourceType") ?: ""
        mediaUrl = intent.getStringExtra("msg") ?: ""
        videoName = intent.getStringExtra("name") ?: ""
        accessToken = intent.getStringExtra("token") ?: ""
        serverDomain = intent.getStringExtra("domain") ?: ""
        userId = intent.getStringExtra("userId") ?: ""
        itemId = intent.getStringExtra("videoId") ?: intent.getIntExtra("id", 0).toString()
        seriesId = intent.getStringExtra("seriesId") ?: ""
        seasonId = intent.getStringExtra("seasonId") ?: ""
        // hasExtra keeps the index null when the extra is absent, so getIntExtra's default of 0
        // never passes for a real index.
        if (intent.hasExtra("seasonIndex")) seasonIndex = intent.getIntExtra("seasonIndex", 0)
        if (intent.hasExtra("episodeIndex")) episodeIndex = intent.getIntExtra("episodeIndex", 0)
        imdbId = intent.getStringExtra("imdb") ?: ""
        if (intent.hasExtra("IntroStart")) {
            // Only IntroStart is checked; a missing IntroEnd reads as 0, which showSkipIntro
            // treats as having no server range.
            introRange = listOf(intent.getLongExtra("IntroStart", 0L), intent.getLongExtra("IntroEnd", 0L))
        }
        // The extra arrives in seconds, and libVLC times are in milliseconds.
        resumePosition = intent.getLongExtra("progress", 0L) * 1000
        // Settings store seconds, so 15 becomes 15000 ms.
        seekStepMs = SpUtil.getSettingInt(10, applicationContext, getString(R.string.seekJumpKey)) * 1000L
        // Allows the skip-intro prompt for this start.
        shouldAutoPlay = true

        val control = binding.control
        control.videoName.text = videoName
        // AdapterNotifier dispatches on the number, and each control gets its own code.
        control.back.setOnClickListener(AdapterNotifier(this, 0))
        control.dan.setOnClickListener(AdapterNotifier(this, 1))
        control.selectEP.setOnClickListener(AdapterNotifier(this, 3))
        binding.lock.setOnClickListener(AdapterNotifier(this, 4))
        control.subtitle.setOnClickListener(AdapterNotifier(this, 5))
        control.audioTrack.setOnClickListener(AdapterNotifier(this, 6))
        control.pip.setOnClickListener(AdapterNotifier(this, 7))
        control.speedText.setOnClickListener(AdapterNotifier(this, 8))
        control.speedAdd.setOnClickListener(AdapterNotifier(this, 9))
        control.speedReduce.setOnClickListener(AdapterNotifier(this, 10))
        control.getLast.setOnClickListener(AdapterNotifier(this, 12))
        // The next button skips the dispatcher and calls playEpisodeAt, which closes the screen
        // when there is no next episode.
        control.getNext.setOnClickListener { playEpisodeAt(currentEpisodeIndex + 1) }
        control.playPause.setOnClickListener(AdapterNotifier(this, 13))
        control.fastRewindPad.setOnClickListener(AdapterNotifier(this, 14))
        control.fastForwordPad.setOnClickListener(AdapterNotifier(this, 15))
        control.videoScaleType.setOnClickListener(AdapterNotifier(this, 16))
        control.cropRotate.setOnClickListener(AdapterNotifier(this, 18))
        control.set.setOnClickListener(AdapterNotifier(this, 19))
        control.seekBar.setOnSeekBarChangeListener(PlayViewSeekBarListener(this))
        gestureDetector = GestureDetector(this, gestureListener)
        // Touches go to PlayViewVideoTouchListener, which is handed this screen.
        binding.player.setOnTouchListener(PlayViewVideoTouchListener(this))

        // One LibVLC per screen; the player is built on it, and onDestroy releases both.
        val vlc = LibVLC(this)
        libVlc = vlc
        val player = MediaPlayer(vlc)
        mediaPlayer = player
        // In libVLC's attachViews, the third argument turns on subtitle rendering and the fourth,
        // false, uses a SurfaceView rather than a TextureView.
        player.attachViews(binding.player, null, true, false)
        player.setEventListener(playerListener)
        // Controls start visible and hide after five seconds.
        showControls()

        // Database work runs on IO and the rest of the block on the main thread, so views can be
        // touched directly here.
        lifecycleScope.launch {
            val db = AppDatabase.getDatabase(applicationContext)
            val source = withContext(Dispatchers.IO) {
                // The "id" extra is the library row id for both types; the row's sourceId then
                // finds the source by name, and the source is null when no row matched.
                if (mediaType == "tv") tvData = db.getTvDataDao().findTvById(intent.getIntExtra("id", 0))
                if (mediaType == "movie") movie = db.getMovieDataDao().findMovieById(intent.getIntExtra("id", 0))
                (tvData?.sourceId ?: movie?.sourceId)?.let { db.getVideoSourceDao().findSourceByName(it) }
            }
            // Empty when neither library row exists.
            mediaPath = tvData?.path ?: movie?.path ?: ""
            // A library item of an SMB source comes as its path in the share, which libVLC opens as smb://
            if (sourceType == "SMB" && source != null && !mediaUrl.startsWith("smb://")) {
                mediaUrl = "smb://${NameTools.encodeForUrl(source.account)}:${NameTools.encodeForUrl(source.pass)}@${source.id.split("*")[0]}$mediaUrl"
            }
            // A WebDAV file opens with its source's account in the address (the next episode comes with it)
            if (sourceType == "webdav" && source != null && Uri.parse(mediaUrl).userInfo == null) {
                mediaUrl = mediaUrl.replaceFirst("://", "://${NameTools.encodeForUrl(source.account)}:${NameTools.encodeForUrl(source.pass)}@")
            }
            // A library item resumes where its unfinished history row stopped.
            val historyKey = tvData?.sourceFiles ?: movie?.sourceFiles
            // A progress extra wins over saved history, and a finished row starts from the
            // beginning.
            if (historyKey != null && resumePosition == 0L) {
                val history = withContext(Dispatchers.IO) { db.getPlayHistoryDao().findHistoryByPath(historyKey) }
                if (history != null && !history.finish) resumePosition = history.progress.toLong()
            }
            // Playback starts before the episodes, danmaku and subtitles load, so these arrive
            // while the video plays.
            startPlayback()

            // The adapter wraps subtitleList, so subtitles added later appear after
            // notifyDataSetChanged.
            subtitleAdapter = SubtitleAdapterVlc(subtitleList, player, this@PlayViewVlc, tvData ?: movie)
            tvData?.let { tv ->
                val episodes = withContext(Dispatchers.IO) {
                    // Every episode that shares this row's season and show name, with null rows
                    // dropped.
                    ArrayList(db.getTvDataDao().tvListBySeason(tv.tvSeason, tv.tvName).filterNotNull())
                }
                val adapter = EpisodeAdapterForPlayView()
                adapter.episodes = ArrayList(episodes)
                adapter.selectedEpisode = tv
                adapter.itemClickListener = EpisodeItemClickListener(this@PlayViewVlc, episodes)
                // coerceAtLeast turns a not-found result of -1 into 0.
                currentEpisodeIndex = episodes.indexOfFirst { it.id == tv.id }.coerceAtLeast(0)
                control.episodeList.layoutManager =
                    LinearLayoutManager(this@PlayViewVlc, LinearLayoutManager.HORIZONTAL, false)
                control.episodeList.adapter = adapter
                control.episodeList.scrollToPosition(currentEpisodeIndex)
                // A long press on the danmaku button opens the match dialog for this episode.
                control.dan.setOnLongClickListener(PlayViewLongClickListener(this@PlayViewVlc, tv.tvName, tv.tvEpisode, 2))
                InitTvDanmu(this@PlayViewVlc)()
            }
            // A movie uses episode 1 in the match dialog.
            movie?.let { film -> control.dan.setOnLongClickListener { showDanmakuDialog(1, film.videoName, "movie"); true } }
            if (movie != null) InitMovieDanmu(this@PlayViewVlc)()

            // Subtitle files beside the video in its source
            if (source != null) when (sourceType) {
                "alist" -> {
                    // Lists the video's folder; AlistSubtitleCallback reads the reply on an OkHttp
                    // thread.
                    val folder = mediaPath.substringBeforeLast("/")
                    OkHttpUtil.getInstance().postJsonWithTokenAsync(
                        Api.aListListUrl(source.id.split("*")[0]), GetAListFileBean(path = folder).toJson(),
                        source.token, AlistSubtitleCallback(this@PlayViewVlc, folder)
                    )
                }
                "AliYun" -> loadAliyunSubtitle(mediaPath, source.id)
                "onedrive" -> loadOneDriveSubtitle(mediaPath.substringBeforeLast("/"), source)
                "SMB" -> withContext(Dispatchers.IO) {
                    loadSmbSubtitles(
                        this@PlayViewVlc, mediaPath.substringBeforeLast("/") + "/",
                        source.id.split("*")[0], source.account, source.pass
                    )
                }
                "webdav" -> {
                    val uri = Uri.parse(mediaPath)
                    loadWebDavSubtitles(
                        this@PlayViewVlc, mediaPath.substringBeforeLast("/") + "/", source.account, source.pass,
                        "${uri.scheme}://${uri.host}" + (if (uri.port != -1) ":${uri.port}" else "")
                    )
                }
            }
            // Media-server items have no library row, so their subtitles come from the server;
            // episodes get the season list, and other types get danmaku directly.
            if (sourceType == "emby" || sourceType == "jellyfin") {
                InitEjSubtitle(this@PlayViewVlc, intent)()
                if (mediaType == "Episode") {
                    loadImdbId()
                    val adapter = EmbyEpisodeAdapter(this@PlayViewVlc, serverDomain)
                    embyEpisodeAdapter = adapter
                    control.episodeList.layoutManager =
                        LinearLayoutManager(this@PlayViewVlc, LinearLayoutManager.HORIZONTAL, false)
                    control.episodeList.adapter = adapter
                    loadEpisodeList(lifecycleScope)
                } else {
                    InitEjDanmu(this@PlayViewVlc)()
                }
            }
        }
    }

    /**
     * Plays mediaUrl, from resumePosition when it is set. A plain file path (downloads, local sources) is opened as
     * a path, anything else as a URI.
     */
    fun startPlayback() {
        // Nothing plays until initViews has created libVLC.
        val vlc = libVlc ?: return
        val media = if (mediaUrl.startsWith("/")) Media(vlc, mediaUrl) else Media(vlc, Uri.parse(mediaUrl))
        mediaPlayer?.media = media
        // The player holds its own reference to the media, so this one is released right away.
        media.release()
        mediaPlayer?.play()
        // Reports the start at position 0; the resume seek comes later, on the first Playing
        // event.
        reportMediaServerPlayback(intent, "start", 0L, false)
    }

    /**
     * When locked, only the lock button appears, so the user can still unlock; each call restarts
     * the five-second hide timer.
     */
    fun showControls() {
        val control = binding.control
        if (!isLocked) {
            control.topLeftBox.visibility = View.VISIBLE
            control.topRightBox.visibility = View.VISIBLE
            control.nameBox.visibility = View.VISIBLE
            control.speedBox.visibility = View.VISIBLE
            control.bottomBox.visibility = View.VISIBLE
        }
        binding.lock.visibility = View.VISIBLE
        hideControlsHandler.removeCallbacks(hideControlsTask)
        hideControlsHandler.postDelayed(hideControlsTask, 5000L)
    }

    /**
     * Shows the position after a rewind or forward tap for a second.
     */
    fun showProgressOverlay() {
        val player = mediaPlayer ?: return
        binding.control.gestureTextView.text =
            TimeTool.formatDuration(player.time) + "/" + TimeTool.formatDuration(player.length)
        binding.control.gestureTextView.visibility = View.VISIBLE
        // Cancels any pending hide, so repeated taps keep the text up until one second after the
        // last tap.
        hideControlsHandler.removeCallbacks(hideGestureTask)
        hideControlsHandler.postDelayed(hideGestureTask, 1000L)
    }

    fun showJumpButton() {
        binding.control.jump.visibility = View.VISIBLE
        hideJumpHandler.removeCallbacks(hideJumpTask)
        hideJumpHandler.postDelayed(hideJumpTask, 5000L)
    }

    /**
     * Lists the subtitle tracks (a subtitle title) or the audio tracks (any other title) of the playing media. The
     * picked row is saved per item by MediaTrackListener2/3 and selected when the dialog closes.
     */
    fun showTrackDialog(title: String) {
        val player = mediaPlayer ?: return
        // Any of three title strings means subtitles; any other title lists audio tracks.
        val subtitles = title == getString(R.string.subtitle) || title == getString(R.string.subTitle) ||
            title == getString(R.string.select_subtitle)
        // libVLC returns null when there are no tracks, and an empty array gives an empty list
        // instead.
        val tracks = (if (subtitles) player.spuTracks else player.audioTracks) ?: emptyArray()
        val view = LayoutInflater.from(this).inflate(R.layout.subtitle_dialog, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.subtitle_dialog_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = VideoTrackAdapterVlc(
            tracks, player, getString(if (subtitles) R.string.subTitle else R.string.audioTrack)
        )
        recyclerView.adapter = adapter
        val dialog = MaterialAlertDialogBuilder(this).setTitle(title).setView(view).create()
        // MediaTrackListener2 handles subtitle picks and MediaTrackListener3 handles audio picks;
        // both are given the dialog.
        adapter.itemClickListener = if (subtitles) MediaTrackListener2(dialog, this) else MediaTrackListener3(dialog, this)
        // Closing the dialog in any way reapplies the saved rows.
        dialog.setOnDismissListener { applySavedTracks() }
        dialog.show()
    }

    /**
     * Selects the subtitle and audio rows saved for this item by the track dialog.
     */
    fun applySavedTracks() {
        val player = mediaPlayer ?: return
        // Media-server items are keyed by item id and others by video name, so a subtitle row is
        // saved under "sub" plus that key.
        val key = if (sourceType == "emby" || sourceType == "jellyfin") itemId else videoName
        val sub = SpUtil.getVideoInt(applicationContext, "sub$key")
        // The saved value is a row index in the track list, not a track id; an index out of range
        // leaves the track as it is.
        player.spuTracks?.getOrNull(sub)?.let { player.spuTrack = it.id }
        val audio = SpUtil.getVideoInt(applicationContext, "audio$key")
        player.audioTracks?.getOrNull(audio)?.let { player.audioTrack = it.id }
    }

    /**
     * Shows the subtitle delay slider of the settings box; the delay is set on the player in seconds.
     */
    fun showDelayDialog() {
        val set = binding.control.playViewForSet
        set.setBox.visibility = View.VISIBLE
        set.subPos.visibility = View.GONE
        set.subScale.visibility = View.GONE
        set.videoScale.visibility = View.GONE
        set.subDelay.visibility = View.VISIBLE
        // libVLC keeps the delay in microseconds, so 1500000 shows as 1.5 s, clamped to the
        // slider's range.
        val delaySec = (mediaPlayer?.spuDelay ?: 0L) / 1_000_000f
        set.subDelayValue.value = delaySec.coerceIn(set.subDelayValue.valueFrom, set.subDelayValue.valueTo)
        set.subDelayValueText.text = set.subDelayValue.value.toString()
        set.subDelayValue.addOnChangeListener { _, value, _ ->
            mediaPlayer?.spuDelay = (value * 1_000_000).toLong()
            set.subDelayValueText.text = value.toString()
        }
        set.close.setOnClickListener(AdapterNotifier(this, 17))
    }

    /**
     * Pauses playback and lets the user match the title's danmaku; SetDanmuDialogLambda loads the match for episode.
     */
    fun showDanmakuDialog(episode: Int, title: String, type: String) {
        // Playback pauses before the dialog opens.
        mediaPlayer?.pause()
        DandanTool.danmuDialog(this, title, episode, type, binding.danmakuView, SetDanmuDialogLambda(this, title, episode, type))
    }

    fun buildPipParams(): PictureInPictureParams {
        val track = mediaPlayer?.currentVideoTrack
        val builder = PictureInPictureParams.Builder()
        // Only a known, non-zero video size sets the ratio, and otherwise the builder's default
        // stays; 1920x1080 gives 1920:1080.
        if (track != null && track.width > 0 && track.height > 0) builder.setAspectRatio(Rational(track.width, track.height))
        return builder.build()
    }

    /**
     * Titles fall back in order: with no episode name, the show name and episode number inside
     * fixed text; with no show name, the file name and number; otherwise the show and episode
     * names joined by a dash.
     */
    fun buildEpisodeTitle(tvData: TvData): String {
        return when {
            tvData.tvEpisodeName.isEmpty() -> tvData.tvName + "-\u7b2c" + tvData.tvEpisode + "\u96c6"
            tvData.tvName.isEmpty() -> tvData.fileName + "-\u7b2c" + tvData.tvEpisode + "\u96c6"
            else -> tvData.tvName + "-" + tvData.tvEpisodeName
        }
    }

    /**
     * NextEpisodeAction resolves the episode's address and relaunches; it can suspend, so it runs
     * in the screen's scope.
     */
    fun playTvEpisode(tv: TvData) {
        lifecycleScope.launch { NextEpisodeAction(this@PlayViewVlc, tv)() }
    }

    fun playEmbyEpisode(item: EmbyTvEpBeanItem) {
        // Passes "VLC" as the player name to playEmbyEpisodeWith.
        playEmbyEpisodeWith(item, "VLC")
    }

    /**
     * Plays the episode at index of the episode list (library or Emby/Jellyfin), or closes the player when there is
     * none.
     */
    fun playEpisodeAt(index: Int) {
        val adapter = binding.control.episodeList.adapter
        // For a library list, the row at index plays; the range check sends -1 or an index past
        // the end on to finish.
        if (adapter is EpisodeAdapterForPlayView && index in 0 until adapter.episodes.size) {
            currentEpisodeIndex = index
            playTvEpisode(adapter.episodes[index] as TvData)
            return
        }
        if (adapter is EmbyEpisodeAdapter && index in 0 until adapter.episodes.size) {
            currentEpisodeIndex = index
            // The media-server branch closes this screen after playNextEpisode returns.
            lifecycleScope.launch {
                playNextEpisode(adapter.episodes[index], this@PlayViewVlc)
                finish()
            }
            return
        }
        // With no adapter or an index out of range, playback ends by closing the screen.
        finish()
    }

    /**
     * Starts this screen again for the episode at mediaUrl and closes the current one; path is the episode's file
     * path in its source.
     */
    fun relaunchWithTv(id: Int, name: String, path: String, sourceType: String) {
        // The new screen gets only type, id, name, address and source type, so media-server extras
        // and progress are not carried over; mediaUrl must be set before this call.
        val next = Intent(this, PlayViewVlc::class.java)
        next.putExtra("type", mediaType)
        next.putExtra("id", id)
        next.putExtra("name", name)
        next.putExtra("msg", mediaUrl)
        next.putExtra("sourceType", sourceType)
        startActivity(next)
        finish()
    }

    /**
     * Asks AList for the episode file's details on IO and plays its raw_url; any code other than
     * 200 shows the server's message and stays on this screen.
     */
    suspend fun resolveAListUrl(tv: TvData, source: VideoSource) {
        val json = withContext(Dispatchers.IO) {
            VideoPlayUrlForAListAlist(
                source.id.split("*")[0], GetAListFileBean(path = tv.path, refresh = false).toJson(), source
            ).run()
        }
        val bean = GsonBuilder().create().fromJson(json, AListFileDetailBean::class.java)
        if (bean.code == 200) {
            mediaUrl = bean.data.raw_url
            relaunchWithTv(tv.id, videoName, tv.path, tv.sourceType)
        } else {
            Toast.makeText(applicationContext, bean.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A local episode plays from its path, which startPlayback opens as a file path when it starts
     * with a slash.
     */
    fun resolveLocalUrl(tv: TvData) {
        mediaUrl = tv.path
        relaunchWithTv(tv.id, videoName, tv.path, tv.sourceType)
    }

    suspend fun resolveOneDriveUrl(tv: TvData, source: VideoSource) {
        val url = withContext(Dispatchers.IO) { VideoPlayUrlForOneDrivePlayUrl(tv, source).run() }
        // OnedriveTools reports failures with these marker strings instead of a URL.
        if (url == "itemNotFound" || url == "Token is invalid") {
            Toast.makeText(applicationContext, url, Toast.LENGTH_LONG).show()
        } else {
            mediaUrl = url
            relaunchWithTv(tv.id, videoName, tv.path, tv.sourceType)
        }
    }

    /**
     * Only shows a not-found message with the source id; nothing is loaded.
     */
    fun loadNextTv(sourceId: String) {
        Toast.makeText(applicationContext, getString(R.string.not_found_video_file) + " " + sourceId, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Looks up the AliYun file at path (a file id) of the source sourceId for its folder, then lists the folder's
     * subtitles.
     */
    suspend fun loadAliyunSubtitle(path: String, sourceId: String) {
        // If no source has that name, the lookup ends quietly.
        val source = withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(sourceId)
        } ?: return
        // The source's path is the drive id.
        val driveId = source.path
        OkHttpUtil.getInstance().postJsonWithTokenAsync(
            Api.aliFileGetUrl, Gson().toJson(AliYunRequestDetailBean(driveId, path)), accessToken,
            object : Callback {
                // Network failures are ignored, and no subtitles are listed.
                override fun onFailure(call: Call, e: IOException) {}

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val detail = GsonBuilder().create().fromJson(response.body.string(), AliYunFileDetail::class.java)
                        // The reply counts as success only when code and message are both empty;
                        // the file's parent folder is then listed from its first page (empty
                        // marker).
                        if (detail.code.isNullOrEmpty() && detail.message.isNullOrEmpty()) {
                            fetchChildSubtitle(this@PlayViewVlc, driveId, detail.parent_file_id, "", accessToken)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // HideSetBoxRunnable with mode 3 is posted to the main thread, since this
                        // callback runs on an OkHttp thread.
                        runOnUiThread(HideSetBoxRunnable(this@PlayViewVlc, 3))
                    }
                }
            })
    }

    suspend fun loadOneDriveSubtitle(path: String, source: VideoSource) {
        loadOneDriveSubtitles(this, source, path)
    }

    /**
     * Runs on every TimeChanged event; it returns early unless this start still allows a skip, the
     * length is known and skipping is on in settings.
     */
    private fun showSkipIntro(positionMs: Long, lengthMs: Long) {
        if (!shouldAutoPlay || lengthMs <= 0 ||
            !SpUtil.getSettingBoolean(applicationContext, getString(R.string.skip_operation_preferenceKey), false)
        ) return
        val localEnd = SpUtil.getSettingInt(30, applicationContext, getString(R.string.skip_intro_time_preferenceKey)).toLong()
        // A server range counts only with two values and an end above 0; otherwise the intro runs
        // from 0 to the local setting (default 30 s). IntroStart 5 and IntroEnd 80 give 5000 to
        // 80000 ms, and without them the window is 0 to 30000.
        val start = if (introRange.size == 2 && introRange[1] > 0) introRange[0] else 0L
        val end = if (introRange.size == 2 && introRange[1] > 0) introRange[1] else localEnd
        // Outside the window nothing happens, and the end itself is excluded.
        if (positionMs < start * 1000 || positionMs >= end * 1000) return
        if (SpUtil.getSettingBoolean(applicationContext, getString(R.string.auto_skip_preferenceKey), false)) {
            shouldAutoPlay = false
            // Auto skip jumps one second past the end (end 80 seeks to 81000 ms) and clears
            // shouldAutoPlay, so it happens once.
            mediaPlayer?.time = (end + 1) * 1000
        } else if (binding.control.jump.visibility != View.VISIBLE) {
            binding.control.jump.text = getString(R.string.skip_title)
            binding.control.jump.setOnClickListener(JumpClickListener(this, end, lengthMs.toFloat()))
            showJumpButton()
        }
    }

    private val playerListener = MediaPlayer.EventListener { event ->
        val player = mediaPlayer ?: return@EventListener
        when (event.type) {
            // The spinner shows while buffering is below 100 percent.
            MediaPlayer.Event.Buffering ->
                binding.loading.visibility = if (event.buffering < 100f) View.VISIBLE else View.GONE
            MediaPlayer.Event.Playing -> {
                binding.loading.visibility = View.GONE
                binding.control.playPause.setImageResource(R.drawable.pause)
                // Speed and the resume seek are applied on Playing; clearing resumePosition means
                // only the first Playing event seeks.
                player.rate = playbackSpeed
                if (resumePosition > 0) {
                    player.time = resumePosition
                    resumePosition = 0
                }
            }
            MediaPlayer.Event.Paused -> binding.control.playPause.setImageResource(R.drawable.play)
            // Saved tracks are applied once a video output exists.
            MediaPlayer.Event.Vout -> if (event.voutCount > 0) applySavedTracks()
            MediaPlayer.Event.LengthChanged -> {
                // Seek bar units are milliseconds, so a length of 5400000 sets max to 5400000.
                binding.control.seekBar.max = event.lengthChanged.toInt()
                binding.control.progressAll.text = TimeTool.formatDuration(event.lengthChanged)
            }
            MediaPlayer.Event.TimeChanged -> {
                val time = event.timeChanged
                if (!isSeekingByGesture) binding.control.seekBar.progress = time.toInt()
                // Danmaku sync runs off the main thread on each tick, with the time in ms.
                lifecycleScope.launch(Dispatchers.Default) { VlcPositionDanmakuSync(time.toInt(), this@PlayViewVlc).run() }
                showSkipIntro(time, player.length)
            }
            MediaPlayer.Event.EndReached -> lifecycleScope.launch {
                // History is saved at the full length and marked finished.
                val position = binding.control.seekBar.max
                withContext(Dispatchers.IO) {
                    saveHistory(this@PlayViewVlc, position, true, AppDatabase.getDatabase(applicationContext))
                }
                if (SpUtil.getSettingBoolean(applicationContext, getString(R.string.auto_play_next_preferenceKey), true)) {
                    // saveHistory has already moved a library episode's index on to the next one.
                    playEpisodeAt(if (mediaType == "tv") currentEpisodeIndex else currentEpisodeIndex + 1)
                } else {
                    // With auto play off, the screen closes at the end.
                    finish()
                }
            }
            // A playback error shows the address in a dialog that cannot be cancelled; its button
            // goes to DialogClickListener with code 0.
            MediaPlayer.Event.EncounteredError ->
                MaterialAlertDialogBuilder(this).setTitle(videoName).setMessage(mediaUrl)
                    .setPositiveButton(R.string.cancel, DialogClickListener(this, 0))
                    .setCancelable(false)
                    .show()
        }
    }

    // Tap shows or hides the controls, long press plays faster, a horizontal swipe previews a seek on the seek bar
    // (PlayViewVideoTouchListener applies it on release), a vertical swipe sets the brightness (left) or the volume
    // (right).
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown lets the detector report the later tap, scroll and long-press
        // events.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A visible lock button means the controls are up, so they hide at once and the
            // pending timer is cancelled.
            if (binding.lock.visibility == View.VISIBLE) {
                hideControlsHandler.removeCallbacks(hideControlsTask)
                hideControlsTask.run()
            } else {
                showControls()
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // A locked screen or a disabled setting ignores the long press; the boosted rate comes
            // from a saved value, 2 by default.
            if (isLocked || !SpUtil.getSettingBoolean(applicationContext, getString(R.string.setLongClickKey), true)) {
                return
            }
            isSpeedBoosted = true
            binding.control.speedFastTip.visibility = View.VISIBLE
            mediaPlayer?.rate = SpUtil.getVideoFloat(applicationContext, getString(R.string.setLongClickValue), 2f)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (isLocked || isSpeedBoosted) return false
            // The direction is chosen once per scroll; when its setting is off, the flag stays
            // false, the move does nothing, and the next move checks again.
            if (!isHorizontalScrolling && !isVerticalScrolling) {
                if (abs(distanceX) > abs(distanceY)) {
                    isHorizontalScrolling = SpUtil.getSettingBoolean(applicationContext, getString(R.string.slideSlideKey), true)
                } else {
                    isVerticalScrolling = SpUtil.getSettingBoolean(applicationContext, getString(R.string.useVerticalSlide), true)
                }
            }
            val seekBar = binding.control.seekBar
            if (isHorizontalScrolling && seekBar.max > 0) {
                isSeekingByGesture = true
                // A full-width swipe moves a quarter of the length, and distanceX is positive
                // leftward, so a swipe to the right adds time. With max 4000000 ms and width 2000
                // px, a 100 px move to the right adds 50000 ms.
                seekBar.progress = (seekBar.progress - distanceX * seekBar.max / binding.player.width / 4).toInt()
                binding.control.gestureTextView.text =
                    TimeTool.formatDuration(seekBar.progress.toLong()) + "/" + TimeTool.formatDuration(seekBar.max.toLong())
                binding.control.gestureTextView.visibility = View.VISIBLE
                hideControlsHandler.removeCallbacks(hideGestureTask)
                hideControlsHandler.postDelayed(hideGestureTask, 1000L)
            }
            if (isVerticalScrolling) {
                // The step is the move as a share of the player's height, and upward moves give a
                // positive distanceY; the side of the starting point picks brightness (left half)
                // or volume.
                val step = distanceY / binding.player.height
                val level = adjustBrightnessOrVolume(this@PlayViewVlc, (e1?.x ?: e2.x) < binding.player.width / 2, step)
                binding.control.progressBox.visibility = View.VISIBLE
                // The returned level is scaled by 100 for the progress bar.
                binding.control.progress.progress = (level * 100).toInt()
            }
            return true
        }
    }

    override fun onPause() {
        super.onPause()
        val player = mediaPlayer ?: return
        // Progress is saved on each pause of the screen except after the media ended, where
        // EndReached has already saved it as finished.
        if (player.playerState != org.videolan.libvlc.interfaces.IMedia.State.Ended) {
            val position = player.time.toInt()
            // Player time is in ms, and the report and the history row get the same position.
            reportMediaServerPlayback(intent, "progress", player.time, true)
            lifecycleScope.launch(Dispatchers.IO) {
                saveHistory(this@PlayViewVlc, position, false, AppDatabase.getDatabase(applicationContext))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen pauses playback.
        mediaPlayer?.pause()
    }

    override fun onDestroy() {
        // The handlers are cleared first, so no hide task touches views after destroy; the player
        // is stopped, detached and released before libVLC.
        hideControlsHandler.removeCallbacksAndMessages(null)
        hideJumpHandler.removeCallbacks(hideJumpTask)
        mediaPlayer?.let {
            reportMediaServerPlayback(intent, "stop", it.time, true)
            it.stop()
            it.detachViews()
            it.release()
        }
        libVlc?.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Called by the subtitle listings (also from OkHttp threads): selects the first listed subtitle whose name
         * starts with the video's file name and loads it into the player.
         */
        fun selectDefaultSubtitle(playView: PlayViewVlc) {
            // Everything runs on the UI thread, because callers come from OkHttp and IO threads.
            playView.runOnUiThread {
                val adapter = playView.subtitleAdapter
                adapter?.notifyDataSetChanged()
                // A subtitle that is already selected is kept, and nothing else is chosen.
                if (playView.subtitleList.any { it.select }) return@runOnUiThread
                // The base name comes from the library file name, else from the address's last
                // segment; show.s01e01.mkv gives show.s01e01, which matches show.s01e01.en.srt.
                val fileName = playView.tvData?.sourceFiles ?: playView.movie?.sourceFiles
                    ?: Uri.parse(playView.mediaUrl).lastPathSegment.orEmpty()
                val baseName = fileName.substringBeforeLast(".")
                // An empty base name matches nothing, so a file with no name selects no subtitle.
                val subtitle = playView.subtitleList.firstOrNull { baseName.isNotEmpty() && it.name.startsWith(baseName) }
                    ?: return@runOnUiThread
                subtitle.select = true
                val data = playView.tvData ?: playView.movie
                playView.lifecycleScope.launch(Dispatchers.IO) {
                    // No library row means a media-server subtitle, which loads with its own token
                    // and item id.
                    when (data) {
                        null -> adapter?.loadEmbySubtitle(subtitle.name, subtitle.path, subtitle.token, subtitle.videoId)
                        is TvData -> adapter?.loadSubtitle(subtitle, data.sourceId, data.sourceType)
                        is MovieData -> adapter?.loadSubtitle(subtitle, data.sourceId, data.sourceType)
                    }
                }
            }
        }

        /**
         * Lists one page of an AliYun folder for subtitles; ChildSubtitleCallback asks for the next page.
         */
        fun fetchChildSubtitle(playView: PlayViewVlc, driveId: String, parentFileId: String, marker: String, token: String) {
            // Lists pages of 50; the marker from the previous reply continues the listing and is
            // empty for the first page.
            val body = Gson().toJson(AliYunRequestBean(drive_id = driveId, parent_file_id = parentFileId, limit = 50, marker = marker))
            OkHttpUtil.getInstance().postJsonWithTokenAsync(
                Api.aliFileListUrl, body, token, ChildSubtitleCallback(playView, token, driveId, parentFileId)
            )
        }

        /**
         * Lists the external subtitle streams of an Emby/Jellyfin item (of the intent's "mediaSourceId" source, else
         * the first) into the player's subtitle list, each with the address of its stream.
         */
        suspend fun loadEmbySubtitles(
            playView: PlayViewVlc, domain: String, userId: String, itemId: String, token: String, intent: Intent
        ) {
            // Any error in the request or the parsing is printed and leaves the list unchanged.
            try {
                val json = withContext(Dispatchers.IO) {
                    OkHttpUtilForVideoDetail.executeGetWithToken(
                        Api.itemUrl(domain, userId, itemId, token, playView.sourceType), playView.sourceType, token
                    ).body.string()
                }
                val detail = GsonBuilder().create().fromJson(json, EmbyVideoDetail::class.java)
                val mediaSourceId = intent.getStringExtra("mediaSourceId")
                // The intent's media source is preferred, and without a match the first source is
                // used.
                val source = detail.MediaSources?.firstOrNull { it.Id == mediaSourceId } ?: detail.MediaSources?.firstOrNull()
                val base = if (playView.sourceType == "emby") "$domain/emby" else domain
                // Only external subtitle streams are added to the list.
                source?.MediaStreams?.filter { it.Type == "Subtitle" && it.IsExternal == true }?.forEach {
                    val url = "$base/Videos/$itemId/${source.Id}/Subtitles/${it.Index}/Stream.${it.Codec}"
                    playView.subtitleList.add(SubtitleBean(it.DisplayTitle, url, false, token, itemId, it.Codec))
                }
                // Lets the new entries show and picks one by file name if none is selected.
                selectDefaultSubtitle(playView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
