/*
 * Loads a saved media-server source by the id passed in the intent, fetches the user's library
 * views to build one tab per view, and pages audio items for the selected tab into a RecyclerView,
 * 20 at a time. Tapping a row resolves a play URL off the main thread and hands a single MediaItem
 * to a MediaController that connects asynchronously to PlaybackService. The activity also listens
 * to that controller to switch the play icon, the loading indicator and a progress bar refreshed
 * every second. musicItems and currentIndex are shared: page loads append to musicItems, and
 * playNext walks currentIndex through it, including automatically when a track ends.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyFolderBean
import com.pelnolor.afusekt.bean.EmbyMusicItemDiff
import com.pelnolor.afusekt.bean.MediaMusicBean
import com.pelnolor.afusekt.bean.MusicItem
import com.pelnolor.afusekt.databinding.ActivityMediaServiceMusicViewBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.MediaMusicAdapter
import com.pelnolor.afusekt.service.PlaybackService
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.EndlessRecyclerViewScrollListener
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.google.android.material.tabs.TabLayout
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaServiceMusicView : BaseActivity<ActivityMediaServiceMusicViewBinding>(
    ActivityMediaServiceMusicViewBinding::inflate
), Player.Listener {

    /**
     * Created only after the source record is read in initViews, so nothing may touch it before
     * that coroutine finishes.
     */
    lateinit var mediaMusicAdapter: MediaMusicAdapter
    /**
     * Set before a page request and cleared after the response for the current tab or on error;
     * the endless scroll listener reads it to avoid overlapping requests.
     */
    private var isLoading = false
    /**
     * Position in musicItems of the playing track: set from the tapped row, then advanced by
     * playNext.
     */
    private var currentIndex = DEFAULT_INDEX
    /**
     * Assigned in the controllerFuture listener once the session connects; playback paths check
     * isInitialized first because a tap can come earlier.
     */
    lateinit var mediaController: MediaController
    lateinit var controllerFuture: ListenableFuture<MediaController>
    /**
     * The same list object is passed to the adapter on every page, so the redraw is forced in the
     * submit callback with notifyDataSetChanged rather than left to the diff.
     */
    private val musicItems = arrayListOf<MusicItem>()
    /**
     * Tag of the selected tab. It stays empty until the views load, which keeps endless scrolling
     * idle, and getEmbyVideo compares it to drop replies for a tab no longer selected.
     */
    private var currentTabId = ""
    /**
     * These four stay empty until a row is tapped, then are copied from the source and passed to
     * playUrl by setDataWithGetPlayerUrl.
     */
    private var mediaSourcePath = ""
    private var apiToken = ""
    private var serverUrl = ""
    private var userId = ""
    private var videoSourceId = ""
    private var currentTrackName = ""
    private var currentArtistName = ""
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1000 ms on the main looper. Only the READY state starts it, after
     * removing any pending copy so that a single loop runs, and onDestroy stops it.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            // 更新 ProgressBar 进度
            val currentPosition = mediaController.currentPosition.toInt()
            binding.progress.progress = currentPosition
            // 设置下一次运行该 Runnable 的时间（每秒更新一次）
            mainHandler.postDelayed(this, 1000)
        }
    }


    companion object {
        private const val DEFAULT_INDEX = 0
    }

    //获取服务器媒体库
    private suspend fun getEmbyJellyfin(videoSource: VideoSource) {
        // Tabs are collected first and added afterwards, so the first one can be marked as
        // selected.
        val tabLists = arrayListOf<TabLayout.Tab>()
        val cache = SystemTool.readLocalCache(this, videoSource.id)
        // The cached value only decides whether the blocking dialog appears: it shows when nothing
        // is cached and the activity is not finishing.
        if (cache == null && !isFinishing) {
            alertDialog?.show()
        }
        val domain = videoSource.path
        // The user id is the part of the source id before the first "*"; with no "*", split
        // returns the whole id.
        val userId = videoSource.id.split("*")[0]

        try {
            // Both the request and reading the body run on the IO dispatcher.
            val embyFolder = withContext(Dispatchers.IO) {
                OkHttpUtil.getWithAuthHeader(
                    Api.userViewsUrl(
                        domain,
                        userId,
                        videoSource.token,
                        videoSource.sourceType, false
                    ),
                    videoSource.sourceType,
                    videoSource.token
                ).body.string()
            }

            val folder: EmbyFolderBean =
                GsonBuilder().create().fromJson(embyFolder, EmbyFolderBean::class.java)

            for (items in folder.Items) {
                val tab = binding.tabLayout.newTab()
                tab.setTag(items.Id)
                tab.setText(items.Name)
                tabLists.add(tab)
            }
            // The first tab's page is awaited before that tab is added, so every tab appears only
            // after the first list loads.
            for (tab in tabLists) {
                if (tabLists.indexOf(tab) == 0) {
                    currentTabId = tab.tag.toString()
                    getEmbyVideo(videoSource, currentTabId, "Audio", 0)
                }
                binding.tabLayout.addTab(tab, tabLists.indexOf(tab) == 0)
            }
            // Attached after the tabs are added, so the initial selection of the first tab does
            // not fire a second load.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        // currentTabId changes before the request so an older reply still in
                        // flight is discarded, and the list is cleared so the new tab starts at
                        // offset 0.
                        lifecycleScope.launch {
                            currentTabId = it.tag.toString()
                            musicItems.clear()
                            getEmbyVideo(videoSource, currentTabId, "Audio", 0)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        } catch (exception: Exception) {
            exception.printStackTrace()
            Toast.makeText(this, getString(R.string.error_network), Toast.LENGTH_LONG).show()
        }
        // Runs after both success and failure, so the dialog never stays open.
        alertDialog?.dismiss()
        // These empty listeners only make the views clickable.
        binding.music.setOnClickListener { }
        binding.history.setOnClickListener { }
        binding.album.setOnClickListener { }
        binding.artist.setOnClickListener { }
    }


    //获取tab item
    private suspend fun getEmbyVideo(
        videoSource: VideoSource,
        tabId: String,
        includeItemType: String,
        index: Int
    ) {
        // Every call here passes "Audio", so isAll is false and !isAll is sent as true.
        val isAll = includeItemType == ""
        try {
            val userId = if (videoSource.id.contains("*")) {
                videoSource.id.split("*")[0]
            } else {
                videoSource.id
            }
            isLoading = true
            // Requests 20 items sorted by DateCreated starting at index; for example, after two
            // pages musicItems.size is 40, so scrolling asks for items 40 onward.
            val embyMovieJson = withContext(Dispatchers.IO) {
                OkHttpUtil.getWithAuthHeader(
                    Api.itemListUrl(
                        videoSource.path,
                        userId,
                        tabId,
                        videoSource.token,
                        includeItemType,
                        !isAll,
                        "20",
                        index,
                        "DateCreated",
                        requestMediaType = videoSource.sourceType
                    ),
                    videoSource.sourceType,
                    videoSource.token
                ).body.string()
            }
            // A reply for a tab that is no longer selected is dropped before it can be mixed into
            // the new list.
            if (tabId != currentTabId) return
            isLoading = false
            val item: MediaMusicBean = GsonBuilder().create().fromJson(embyMovieJson, MediaMusicBean::class.java)
            musicItems.addAll(item.Items)
            mediaMusicAdapter.submitList(musicItems) {
                mediaMusicAdapter.notifyDataSetChanged()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            isLoading = false
        }
    }

    fun playNext() {
        // Past the end nothing plays, but the index still grows: with 20 items, index 19 becomes
        // 20 and later calls keep counting up.
        currentIndex += 1
        if (musicItems.size > currentIndex) {
            val nextItem = musicItems[currentIndex]
            setDataWithGetPlayerUrl(nextItem)
        }
    }

    /**
     * The spinner is hidden only when playback starts, and the button shows pause while playing
     * and play otherwise.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            binding.loading.visibility = View.GONE
        }
        binding.play.setImageResource(if (isPlaying) R.drawable.icon_pause else R.drawable.icon_play)
    }

    private fun setDataWithGetPlayerUrl(item: MusicItem) {
        currentTrackName = item.Name
        currentArtistName = item.AlbumArtist
        // A missing primary image tag becomes an empty tag in the poster URL.
        val tag = item.ImageTags.Primary ?: ""
        binding.nowPlayerName.text = item.Name
        //专辑封面
        val imageUrl = Api.posterImageUrl(serverUrl,tag,item.Id, "emby")
        val radius = resources.getDimensionPixelSize(R.dimen.item_poster_radius)
        GlideUtils.getInstance().loadRoundImageWithHeaderToTarget(this, imageUrl,radius, binding.nowPlayerHeader)
        lifecycleScope.launch {
            // The spinner stays visible if the URL is null or the controller is not connected,
            // since nothing then starts playback.
            binding.loading.visibility = View.VISIBLE
            val musicUrl = withContext(Dispatchers.IO) {
                MediaServiceRequestTool.playUrl(
                    apiToken,
                    item.Id,
                    serverUrl,
                    mediaSourcePath,
                    userId,
                    "",
                    0
                )
            }
            if (musicUrl != null && ::mediaController.isInitialized) {
                val mediaItem = MediaItem.Builder()
                    .setMediaId(item.Id)
                    .setUri(musicUrl.toUri())
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(currentTrackName)
                            .setArtist(currentArtistName)
                            .setArtworkUri(imageUrl.toUri())
                            .build()
                    )
                    .build()
                // setMediaItem replaces the whole player playlist with this one item, so track
                // order is kept by musicItems and currentIndex rather than by the player.
                mediaController.setMediaItem(mediaItem)
                mediaController.prepare()
                mediaController.play()
            }
        }
    }

    override fun initViews() {
        val sessionToken = SessionToken(this, ComponentName(this, PlaybackService::class.java))
        controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
        // With directExecutor the listener runs on whatever thread completes the future.
        controllerFuture.addListener({
            mediaController = controllerFuture.get()
            mediaController.addListener(this)
        }, MoreExecutors.directExecutor())
        binding.play.setOnClickListener {
            if (::mediaController.isInitialized) {
                if (mediaController.isPlaying) mediaController.pause() else mediaController.play()
            }
        }
        binding.next.setOnClickListener { playNext() }
        val linearLayoutManager = LinearLayoutManager(this)
        binding.musicList.layoutManager = linearLayoutManager
        // A missing extra becomes the text "null", which then matches no stored source.
        videoSourceId = intent.getStringExtra("videoSourceId").toString()
        lifecycleScope.launch {
            val videoSource = withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(this@MediaServiceMusicView).getVideoSourceDao().findSourceByName(videoSourceId)
            }
            // If no source matches, the adapter and scroll listener are never set up and the list
            // stays empty.
            if (videoSource != null) {
                mediaMusicAdapter = MediaMusicAdapter(
                    videoSource.path,
                    SystemTool.createGenericDiffCallback(EmbyMusicItemDiff())
                ) { item, clickView, clickType ->
                    if (clickType == "single") {
                        when (clickView) {
                            "rootView" -> {
                                // indexOf uses equality, so with equal items the first match wins.
                                currentIndex = musicItems.indexOf(item)
                                mediaSourcePath = videoSource.id.split("*")[0]
                                serverUrl = videoSource.path
                                apiToken = videoSource.sourceType
                                userId = videoSource.token
                                setDataWithGetPlayerUrl(item)
                            }
                        }
                    }
                }
                binding.musicList.adapter = mediaMusicAdapter
                val endlessScrollListener =
                    EndlessRecyclerViewScrollListener(linearLayoutManager) {
                        if (!isLoading && currentTabId.isNotEmpty()) {
                            lifecycleScope.launch {
                                getEmbyVideo(
                                    videoSource,
                                    currentTabId,
                                    "Audio",
                                    musicItems.size
                                )
                            }
                        }
                    }
                binding.musicList.addOnScrollListener(endlessScrollListener)
                // Called last so the adapter and scroll listener exist before the first page
                // arrives.
                getEmbyJellyfin(videoSource)
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                binding.loading.visibility = View.VISIBLE
            }
            Player.STATE_READY -> {
                binding.loading.visibility = View.GONE
                // Duration and position are milliseconds narrowed to Int for the ProgressBar.
                binding.progress.max = mediaController.duration.toInt()
                binding.progress.setProgress(mediaController.currentPosition.toInt(), true)
                mainHandler.removeCallbacks(progressRunnable)
                mainHandler.post(progressRunnable)
                binding.progress.visibility = View.VISIBLE
            }
            // When a track ends, the bar is hidden and the next row in musicItems is played.
            Player.STATE_ENDED -> {
                binding.progress.visibility = View.GONE
                playNext()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacks(progressRunnable)
        // releaseFuture releases the controller if it connected, or cancels the pending
        // connection.
        MediaController.releaseFuture(controllerFuture)
    }
}
